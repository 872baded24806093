// Stand-in for the Minecraft server (Spigot 1.13.2 API), not the real server.
package org.bukkit;

public enum Material {
	/**
	 * Bukkit defines far more materials; only these exist here.
	 */
	AIR(0), CHEST, ENCHANTED_BOOK(1), END_PORTAL_FRAME, ENDER_EYE, ENDER_PEARL(16), GLASS, HOPPER, IRON_BARS, OBSIDIAN, PAPER,
	SHEARS(1, 238), SIGN(16), WALL_SIGN(16), WHITE_STAINED_GLASS_PANE;

	private final int maxStack;
	private final short durability;

	Material() {
		this(64);
	}

	Material(int maxStack) {
		this(maxStack, 0);
	}

	Material(int maxStack, int durability) {
		this.maxStack = maxStack;
		this.durability = (short) durability;
	}

	public int getMaxStackSize() {
		return maxStack;
	}

	public short getMaxDurability() {
		return durability;
	}
}

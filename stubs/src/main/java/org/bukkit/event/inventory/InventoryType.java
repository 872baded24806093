// Stand-in for the Minecraft server (Spigot 1.13.2 API), not the real server.
package org.bukkit.event.inventory;

public enum InventoryType {
	/**
	 * PLAYER has 41 slots in Bukkit, counting armor and offhand.
	 */
	HOPPER(5), PLAYER(36), ENDER_CHEST(27);

	private final int size;

	InventoryType(int size) {
		this.size = size;
	}

	public int getDefaultSize() {
		return size;
	}
}

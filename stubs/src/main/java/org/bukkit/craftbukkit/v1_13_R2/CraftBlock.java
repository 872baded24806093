// Stand-in for the Minecraft server, not the real server.
package org.bukkit.craftbukkit.v1_13_R2;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Hopper;
import org.bukkit.block.Sign;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.EndPortalFrame;
import org.bukkit.event.inventory.InventoryType;

/** A block is its own state (hopper inventory, sign lines) and its own block data (frame eye). */
public class CraftBlock implements Block, Hopper, Sign, EndPortalFrame {
	private final CraftWorld world;
	private final int x, y, z;
	public Material type = Material.AIR;
	/** The legacy data byte, such as a hopper's or a wall sign's facing. */
	public byte data;
	private boolean eye;
	private final String[] lines = {"", "", "", ""};
	private final CraftInventory inventory = new CraftInventory(InventoryType.HOPPER, "Hopper");

	CraftBlock(CraftWorld world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public CraftWorld getWorld() {
		return world;
	}

	public CraftBlock getRelative(BlockFace face) {
		return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
	}

	public Material getType() {
		return type;
	}

	public byte getData() {
		return data;
	}

	/**
	 * Returns the live block, unlike CraftBukkit's snapshot, so changes apply without update().
	 */
	public CraftBlock getState() {
		return this;
	}

	public CraftBlock getBlockData() {
		return this;
	}

	public void setBlockData(BlockData data) {
		eye = ((EndPortalFrame) data).hasEye();
	}

	/**
	 * Drops nothing, unlike the server.
	 */
	public boolean breakNaturally() {
		type = Material.AIR;
		data = 0;
		return true;
	}

	public boolean update() {
		return true;
	}

	public CraftInventory getInventory() {
		return inventory;
	}

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	public boolean hasEye() {
		return eye;
	}

	public void setEye(boolean eye) {
		this.eye = eye;
	}
}

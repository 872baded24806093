// Stand-in for the Minecraft server (Spigot 1.13.2 API), not the real server.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

public interface Block {
	Location getLocation();

	World getWorld();

	Block getRelative(BlockFace face);

	Material getType();

	byte getData();

	BlockState getState();

	BlockData getBlockData();

	void setBlockData(BlockData data);

	boolean breakNaturally();
}

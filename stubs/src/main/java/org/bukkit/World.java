// Stand-in for the Minecraft server (Spigot 1.13.2 API), not the real server.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {
	String getName();

	Block getBlockAt(Location location);

	Block getBlockAt(int x, int y, int z);

	Entity spawnEntity(Location location, EntityType type);

	Item dropItem(Location location, ItemStack item);
}

// Stand-in for the Minecraft server (Spigot 1.13.2 API), not the real server.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public interface Hopper extends BlockState {
	Inventory getInventory();
}

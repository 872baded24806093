// Stand-in for the Minecraft server (Spigot 1.13.2 API), not the real server.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.event.inventory.InventoryType;

public interface Inventory {
	ItemStack[] getContents();

	void setItem(int index, ItemStack item);

	void clear(int index);

	int firstEmpty();

	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	InventoryType getType();

	String getTitle();
}

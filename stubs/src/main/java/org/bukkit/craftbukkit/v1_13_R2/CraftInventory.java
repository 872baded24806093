// Stand-in for the Minecraft server (Spigot 1.13.2 internals), not the real server.
package org.bukkit.craftbukkit.v1_13_R2;

import java.util.HashMap;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventory implements PlayerInventory {
	private final InventoryType type;
	private final String title;
	private final ItemStack[] slots;
	/** The held slot, for a player's inventory. */
	public int held;

	public CraftInventory(InventoryType type, String title) {
		this.type = type;
		this.title = title;
		slots = new ItemStack[type.getDefaultSize()];
	}

	public ItemStack[] getContents() {
		// Gives the backing array itself, so writing into it changes the slots, unlike Bukkit,
		// which gives a new array.
		return slots;
	}

	public void setItem(int index, ItemStack item) {
		// Stores the given stack itself, unlike Bukkit, which stores a copy.
		slots[index] = item;
	}

	public void clear(int index) {
		slots[index] = null;
	}

	public int firstEmpty() {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] == null) {
				return i;
			}
		}
		return -1;
	}

	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int n = 0; n < items.length; n++) {
			ItemStack item = new ItemStack(items[n]);
			for (int i = 0; i < slots.length && item.getAmount() > 0; i++) {
				if (item.isSimilar(slots[i])) {
					int move = Math.max(0, Math.min(item.getAmount(), item.getMaxStackSize() - slots[i].getAmount()));
					slots[i].setAmount(slots[i].getAmount() + move);
					item.setAmount(item.getAmount() - move);
				}
			}
			while (item.getAmount() > 0 && firstEmpty() != -1) {
				ItemStack part = new ItemStack(item);
				part.setAmount(Math.min(item.getAmount(), item.getMaxStackSize()));
				slots[firstEmpty()] = part;
				item.setAmount(item.getAmount() - part.getAmount());
			}
			if (item.getAmount() > 0) {
				left.put(n, item);
			}
		}
		return left;
	}

	public InventoryType getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}
}

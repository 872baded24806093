// Stand-in for the Minecraft server, not the real server.
package org.bukkit.craftbukkit.v1_13_R2;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** An armor stand, or a dropped item when it holds one; it stays in its world until remove(). */
public class CraftEntity implements ArmorStand, Item {
	public final Location location;
	private final ItemStack item;
	public String customName;

	CraftEntity(Location location, ItemStack item) {
		this.location = location;
		this.item = item;
	}

	public ItemStack getItemStack() {
		return item;
	}

	public void remove() {
		((CraftWorld) location.getWorld()).entities.remove(this);
	}

	public void setCustomName(String name) {
		customName = name;
	}

	/**
	 * Ignored here, unlike Bukkit, where it turns gravity off or on.
	 */
	public void setGravity(boolean gravity) {}

	public void setCustomNameVisible(boolean flag) {}

	public void setMarker(boolean marker) {}

	public void setVisible(boolean visible) {}
}

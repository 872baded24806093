// Stand-in for the Minecraft server (Spigot 1.13.2 API), not the real server.
package org.bukkit.inventory;

public enum EquipmentSlot {
	HAND
}

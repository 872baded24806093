// Stand-in for the Minecraft server (Spigot 1.13.2 API), not the real server.
package org.bukkit.enchantments;

public abstract class Enchantment {
	public static final Enchantment SILK_TOUCH = new Enchantment() {};
}

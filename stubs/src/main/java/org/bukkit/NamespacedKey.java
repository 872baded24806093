// Stand-in for the Minecraft server (Spigot 1.13.2 API), not the real server.
package org.bukkit;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {
	private final String key;

	/**
	 * The plugin is ignored and the key is not checked, unlike Bukkit, which rejects invalid keys.
	 */
	public NamespacedKey(Plugin plugin, String key) {
		this.key = key;
	}
}

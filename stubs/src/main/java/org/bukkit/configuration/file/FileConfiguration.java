// Stand-in for the Minecraft server (Spigot 1.13.2 API), not the real server.
package org.bukkit.configuration.file;

import java.util.Map;

public abstract class FileConfiguration {
	private final Map<?, ?> root;

	protected FileConfiguration(Map<?, ?> root) {
		this.root = root;
	}

	/**
	 * Unlike Bukkit's sections, no default values are consulted for a missing path.
	 */
	private Object get(String path) {
		Object node = root;
		for (String key : path.split("\\.")) {
			node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		}
		return node;
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}
}

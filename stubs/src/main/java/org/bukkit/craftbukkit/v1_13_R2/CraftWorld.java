// Stand-in for the Minecraft server, not the real server.
package org.bukkit.craftbukkit.v1_13_R2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

/** A world of blocks kept by position (one Block object each) and of the entities spawned in it. */
public class CraftWorld implements World {
	private final String name;
	private final Map<List<Integer>, CraftBlock> blocks = new HashMap<>();
	public final List<CraftEntity> entities = new ArrayList<>();

	public CraftWorld(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public CraftBlock getBlockAt(Location location) {
		return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}

	public CraftBlock getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(Arrays.asList(x, y, z), key -> new CraftBlock(this, x, y, z));
	}

	public CraftEntity spawnEntity(Location location, EntityType type) {
		// The type is ignored here; Bukkit spawns an entity of that type.
		return dropItem(location, null);
	}

	public CraftEntity dropItem(Location location, ItemStack item) {
		CraftEntity entity = new CraftEntity(location, item);
		entities.add(entity);
		return entity;
	}
}

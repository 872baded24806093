// Stand-in for the Minecraft server (Spigot 1.13.2 API), not the real server.
package org.bukkit;

import java.util.Arrays;

public class Location {
	private World world;
	private double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public void setX(double x) {
		this.x = x;
	}

	public void setY(double y) {
		this.y = y;
	}

	public void setZ(double z) {
		this.z = z;
	}

	public int getBlockX() {
		return (int) Math.floor(x);
	}

	public int getBlockY() {
		return (int) Math.floor(y);
	}

	public int getBlockZ() {
		return (int) Math.floor(z);
	}

	/**
	 * Bukkit's Location also holds yaw and pitch and compares them; this stub has neither.
	 */
	private Object[] key() {
		return new Object[] {world, x, y, z};
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Location && Arrays.equals(key(), ((Location) o).key());
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(key());
	}
}

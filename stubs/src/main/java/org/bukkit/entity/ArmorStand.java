// Stand-in for the Minecraft server (Spigot 1.13.2 API), not the real server.
package org.bukkit.entity;

public interface ArmorStand extends Entity {
	void setGravity(boolean gravity);

	void setCustomName(String name);

	void setCustomNameVisible(boolean flag);

	void setMarker(boolean marker);

	void setVisible(boolean visible);
}

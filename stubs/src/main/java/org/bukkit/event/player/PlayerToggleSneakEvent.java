// Stand-in for the Minecraft server (Spigot 1.13.2 API), not the real server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerToggleSneakEvent extends Event {
	private final Player player;
	private final boolean sneaking;

	public PlayerToggleSneakEvent(Player player, boolean isSneaking) {
		this.player = player;
		this.sneaking = isSneaking;
	}

	public Player getPlayer() {
		return player;
	}

	public boolean isSneaking() {
		return sneaking;
	}
}

// Stand-in for the Minecraft server (Spigot 1.13.2 internals), not the real server.
package net.minecraft.server.v1_13_R2;

public enum ChatMessageType {
	/**
	 * Only GAME_INFO exists here; the server also has CHAT and SYSTEM.
	 */
	GAME_INFO
}

// Stand-in for the Minecraft server (Spigot 1.13.2 API), not the real server.
package org.bukkit;

public enum Sound {
	BLOCK_ANVIL_LAND, BLOCK_LAVA_POP, ENTITY_BLAZE_HURT, ENTITY_ITEM_BREAK, ENTITY_ITEM_PICKUP
}

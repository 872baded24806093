/*
 * Shows a message in one player's action bar; the constructor builds and sends the packet itself,
 * so creating an instance is the whole call.
 */
package me.donut.enderstorage.main;

import net.minecraft.server.v1_13_R2.ChatMessageType;
import net.minecraft.server.v1_13_R2.IChatBaseComponent;
import net.minecraft.server.v1_13_R2.PacketPlayOutChat;

import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class ActionBar {
	
	public ActionBar(Player p, String msg) {
		// escape the message so it stays a single JSON string value
		String escaped = String.valueOf(msg).replace("\\", "\\\\").replace("\"", "\\\"");
		// GAME_INFO puts the component in the action bar instead of the chat window.
		PacketPlayOutChat packet = new PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + escaped + "\"}"), ChatMessageType.GAME_INFO);
	    ((CraftPlayer)p).getHandle().playerConnection.sendPacket(packet);
	}
	
}

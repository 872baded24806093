// Stand-in for the Minecraft server (Spigot 1.13.2 internals), not the real server.
package net.minecraft.server.v1_13_R2;

public class PlayerConnection {
	/** The text of the last action bar (GAME_INFO chat) packet sent. */
	public String actionBar;

	/**
	 * Keeps only the text of action bar chat packets and drops every other packet, unlike the
	 * server, which sends all.
	 */
	public void sendPacket(Packet packet) {
		if (packet instanceof PacketPlayOutChat && ((PacketPlayOutChat) packet).b == ChatMessageType.GAME_INFO) {
			actionBar = ((PacketPlayOutChat) packet).a.getText();
		}
	}
}

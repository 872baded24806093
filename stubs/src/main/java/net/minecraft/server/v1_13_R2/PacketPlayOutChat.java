// Stand-in for the Minecraft server (Spigot 1.13.2 internals), not the real server.
package net.minecraft.server.v1_13_R2;

public class PacketPlayOutChat implements Packet {
	final IChatBaseComponent a;
	final ChatMessageType b;

	public PacketPlayOutChat(IChatBaseComponent a, ChatMessageType b) {
		this.a = a;
		this.b = b;
	}
}

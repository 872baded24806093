// Stand-in for the Minecraft server (Spigot 1.13.2 internals), not the real server.
package net.minecraft.server.v1_13_R2;

import com.google.gson.JsonParser;

public interface IChatBaseComponent {
	String getText();

	class ChatSerializer {
		/**
		 * Unlike the server's parser, this reads only the top-level "text" key and fails without
		 * one.
		 */
		public static IChatBaseComponent a(String json) {
			String text = JsonParser.parseString(json).getAsJsonObject().get("text").getAsString();
			return () -> text;
		}
	}
}

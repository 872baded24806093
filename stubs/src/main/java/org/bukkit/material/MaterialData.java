// Stand-in for the Minecraft server (Spigot 1.13.2 API), not the real server.
package org.bukkit.material;

public class MaterialData {
	private byte data;

	public byte getData() {
		return data;
	}

	public void setData(byte data) {
		this.data = data;
	}
}

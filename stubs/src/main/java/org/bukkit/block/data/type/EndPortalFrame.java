// Stand-in for the Minecraft server (Spigot 1.13.2 API), not the real server.
package org.bukkit.block.data.type;

import org.bukkit.block.data.BlockData;

public interface EndPortalFrame extends BlockData {
	boolean hasEye();

	void setEye(boolean eye);
}

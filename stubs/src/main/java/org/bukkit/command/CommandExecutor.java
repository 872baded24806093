// Stand-in for the Minecraft server (Spigot 1.13.2 API), not the real server.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}

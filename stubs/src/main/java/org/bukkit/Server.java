// Stand-in for the Minecraft server (Spigot 1.13.2 API), not the real server.
package org.bukkit;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Declares only a few of Bukkit's Server methods.
 */
public interface Server {
	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	World getWorld(String name);

	Player getPlayer(UUID id);

	OfflinePlayer getOfflinePlayer(UUID id);

	ConsoleCommandSender getConsoleSender();

	boolean addRecipe(Recipe recipe);

	Inventory createInventory(InventoryHolder owner, InventoryType type, String title);

	boolean dispatchCommand(CommandSender sender, String commandLine);
}

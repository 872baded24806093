// Stand-in for the Minecraft server (Spigot 1.13.2 API), not the real server.
package org.bukkit.entity;

import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender, OfflinePlayer, Entity {
	UUID getUniqueId();

	String getName();

	ItemStack getItemInHand();

	void setItemInHand(ItemStack item);

	PlayerInventory getInventory();

	Inventory getEnderChest();

	Location getLocation();

	void playSound(Location location, Sound sound, float volume, float pitch);

	void sendTitle(String title, String subtitle);

	boolean isSneaking();

	Block getTargetBlock(Set<Material> transparent, int maxDistance);

	InventoryView openInventory(Inventory inventory);
}

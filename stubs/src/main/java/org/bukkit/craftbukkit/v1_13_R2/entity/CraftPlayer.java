// Stand-in for the Minecraft server (Spigot 1.13.2 internals), not the real server.
package org.bukkit.craftbukkit.v1_13_R2.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.v1_13_R2.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_13_R2.CraftInventory;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class CraftPlayer implements Player {
	private final EntityPlayer handle = new EntityPlayer();
	private final UUID id;
	private final String name;
	private final Location location;
	public final CraftInventory inventory = new CraftInventory(InventoryType.PLAYER, "Inventory");
	public final CraftInventory enderChest = new CraftInventory(InventoryType.ENDER_CHEST, "Ender Chest");
	public final List<String> messages = new ArrayList<>();
	public final List<String> titles = new ArrayList<>();
	public final List<Sound> sounds = new ArrayList<>();
	public boolean sneaking, online = true;
	public Block target;
	public Inventory open;

	public CraftPlayer(UUID id, String name, Location location) {
		this.id = id;
		this.name = name;
		this.location = location;
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	public UUID getUniqueId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public ItemStack getItemInHand() {
		ItemStack item = inventory.getContents()[inventory.held];
		return item != null ? item : new ItemStack(Material.AIR, 0);
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItem(inventory.held, item);
	}

	public CraftInventory getInventory() {
		return inventory;
	}

	public Inventory getEnderChest() {
		return enderChest;
	}

	public Location getLocation() {
		return location;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		sounds.add(sound);
	}

	public void sendMessage(String message) {
		messages.add(message);
	}

	public void sendTitle(String title, String subtitle) {
		titles.add(title + subtitle);
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		// Gives the field set by the caller and ignores both arguments, unlike Bukkit, which looks
		// along the player's line of sight.
		return target;
	}

	public InventoryView openInventory(Inventory inventory) {
		open = inventory;
		// The returned view is empty, while Bukkit's view gives the top and bottom inventories.
		return new InventoryView() {};
	}

	public void remove() {
		online = false;
	}
}

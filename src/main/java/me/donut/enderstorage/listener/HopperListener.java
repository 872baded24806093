/*
 * A repeating synchronous task runs every 10 ticks and walks every location in
 * DataManager.storages. For the block above and each horizontal neighbour, it moves one item from
 * a hopper into the storage through pushItem, or it rewrites a sign through updateSign, each gated
 * by its config flag and the block's legacy data value. It then moves at most one matching item
 * per online owner per run from that owner's ender chest into the storage's count. ecUsed is the
 * only state shared between runs.
 */
package me.donut.enderstorage.listener;

import java.util.ArrayList;
import java.util.UUID;

import me.donut.enderstorage.main.DataManager;
import me.donut.enderstorage.main.Main;
import me.donut.enderstorage.main.StorageData;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Hopper;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class HopperListener {
	
	/**
	 * Cleared at the start of each run. An owner whose ender chest gave up an item is added, so an
	 * owner of several storages loses at most one item per run.
	 */
	private ArrayList<Player> ecUsed = new ArrayList<Player>();
	
	public HopperListener() {
		// The flags are read only here. If all three are false when the object is built, no task
		// is ever scheduled.
		if (Main.getInstance().allowEnderChestInteraction || Main.getInstance().allowHopperInteraction || Main.getInstance().allowInfoSigns)
		Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				ecUsed.clear();
				for (Location l : DataManager.storages.keySet()) {
					Block b = l.getWorld().getBlockAt(l);
					if (b.getRelative(BlockFace.UP).getType().equals(Material.HOPPER)) {
						if (Main.getInstance().allowHopperInteraction) {
							// Same block as getRelative(UP). Each side below rebuilds its
							// neighbour from coordinates in the same way.
							Block h = l.getWorld().getBlockAt(l.getBlockX(), l.getBlockY()+1, l.getBlockZ());
							// pushItem runs only when the hopper's legacy data value is 0. Each
							// side compares against its own value.
							if (h.getData() == 0) {
								pushItem(b, h);
							}
						}
					} else if (b.getRelative(BlockFace.UP).getType().equals(Material.SIGN)) {
						if (Main.getInstance().allowInfoSigns) {
							Block h = l.getWorld().getBlockAt(l.getBlockX(), l.getBlockY()+1, l.getBlockZ());
							updateSign(b, h);
						}
					}
					// North is z-1, south z+1, east x+1 and west x-1, matching the coordinates
					// built in each branch.
					if (b.getRelative(BlockFace.NORTH).getType().equals(Material.HOPPER)) {
						if (Main.getInstance().allowHopperInteraction) {
							Block h = l.getWorld().getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()-1);
							if (h.getData() == 3) {
								pushItem(b, h);
							}
						}
					} else if (b.getRelative(BlockFace.NORTH).getType().equals(Material.WALL_SIGN)) {
						if (Main.getInstance().allowInfoSigns) {
							Block h = l.getWorld().getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()-1);
							// A wall sign is updated only when its data value matches the one
							// checked for this side. A standing sign above is updated with no such
							// check.
							if (h.getData() == 2) {
								updateSign(b, h);
							}
						}
					}
					if (b.getRelative(BlockFace.SOUTH).getType().equals(Material.HOPPER)) {
						if (Main.getInstance().allowHopperInteraction) {
							Block h = l.getWorld().getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()+1);
							if (h.getData() == 2) {
								pushItem(b, h);
							}
						}
					} else if (b.getRelative(BlockFace.SOUTH).getType().equals(Material.WALL_SIGN)) {
						if (Main.getInstance().allowInfoSigns) {
							Block h = l.getWorld().getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()+1);
							if (h.getData() == 3) {
								updateSign(b, h);
							}
						}
					}
					if (b.getRelative(BlockFace.EAST).getType().equals(Material.HOPPER)) {
						if (Main.getInstance().allowHopperInteraction) {
							Block h = l.getWorld().getBlockAt(l.getBlockX()+1, l.getBlockY(), l.getBlockZ());
							if (h.getData() == 4) {
								pushItem(b, h);
							}
						}
					} else if (b.getRelative(BlockFace.EAST).getType().equals(Material.WALL_SIGN)) {
						if (Main.getInstance().allowInfoSigns) {
							Block h = l.getWorld().getBlockAt(l.getBlockX()+1, l.getBlockY(), l.getBlockZ());
							if (h.getData() == 5) {
								updateSign(b, h);
							}
						}
					}
					if (b.getRelative(BlockFace.WEST).getType().equals(Material.HOPPER)) {
						if (Main.getInstance().allowHopperInteraction) {
							Block h = l.getWorld().getBlockAt(l.getBlockX()-1, l.getBlockY(), l.getBlockZ());
							if (h.getData() == 5) {
								pushItem(b, h);
							}
						}
					} else if (b.getRelative(BlockFace.WEST).getType().equals(Material.WALL_SIGN)) {
						if (Main.getInstance().allowInfoSigns) {
							Block h = l.getWorld().getBlockAt(l.getBlockX()-1, l.getBlockY(), l.getBlockZ());
							if (h.getData() == 4) {
								updateSign(b, h);
							}
						}
					}
					if (Main.getInstance().allowEnderChestInteraction) {
						StorageData data = DataManager.getStorageData(l);
						// Bukkit.getPlayer returns null for an owner who is offline, so those
						// storages are skipped.
						if (Bukkit.getPlayer(UUID.fromString(data.getUuid())) != null) {
							Player p = Bukkit.getPlayer(UUID.fromString(data.getUuid()));
							if (!ecUsed.contains(p)) {
								for (int i = 0; i < p.getEnderChest().getContents().length; i++) {
									ItemStack s = p.getEnderChest().getContents()[i];
									if (s != null) {
										// An item matches only if both its type and its legacy
										// data byte equal the storage's.
										if (s.getType().equals(data.getMaterial()) && s.getData().getData() == data.getData()) {
											// Capacity is size times the material's max stack
											// size. For example, a size of 5 and a material
											// stacking to 64 gives 320, and the count stops rising
											// once it reaches that.
											if (data.getCount() < (Main.getInstance().size*data.getMaterial().getMaxStackSize())) {
												data.setCount(data.getCount()+1);
												if (s.getAmount() > 1) {
													s.setAmount(s.getAmount()-1);
												} else {
													p.getEnderChest().clear(i);
												}
												ecUsed.add(p);
												// Stops after one item, so each owner contributes a
												// single item per run.
												break;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}, 0L, 10L);
	}
	

	/**
	 * Takes one item from the first hopper slot holding the storage's material and data byte,
	 * raising the count by one. Nothing moves for a protected storage or one already at capacity.
	 */
	private void pushItem(Block block, Block hopper) {
		StorageData data = DataManager.getStorageData(block.getLocation());
		Hopper h = (Hopper) hopper.getState();
		for (int o = 0; o < h.getInventory().getContents().length; o++) {
			ItemStack i = h.getInventory().getContents()[o];
			if (i != null) {
				if (!data.isProtected()) {
					if (i.getType().equals(data.getMaterial()) && i.getData().getData() == data.getData()) {
						if (data.getCount() < (Main.getInstance().size*data.getMaterial().getMaxStackSize())) {
							if (i.getAmount() > 1) {
								i.setAmount(i.getAmount()-1);
							} else if (i.getAmount() == 1) {
								h.getInventory().clear(o);
							}
							data.setCount(data.getCount()+1);
							break;
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * Rewrites all four sign lines. AIR marks an empty storage. Otherwise the second line adds
	 * ":data" only for a nonzero data byte, so data 14 shows as "name:14". The owner name comes
	 * from the stored UUID.
	 */
	@SuppressWarnings("deprecation")
	private void updateSign(Block block, Block sign) {
		StorageData data = DataManager.getStorageData(block.getLocation());
		Sign h = (Sign) sign.getState();
		if (data.getMaterial().equals(Material.AIR)) {
			h.setLine(0, "§9[EnderStorage]");
			h.setLine(1, "§b<Empty>");
			h.setLine(2, "");
			h.setLine(3, "§7Owner: §o"+Bukkit.getOfflinePlayer(UUID.fromString(data.getUuid())).getName());
		} else {
			h.setLine(0, "§9[EnderStorage]");
			h.setLine(1, "§b§l"+data.getName()+(data.getData() != 0 ? ":"+data.getData() : ""));
			h.setLine(2, "§7Stored: §o"+data.getCount());
			h.setLine(3, "§7Owner: §o"+Bukkit.getOfflinePlayer(UUID.fromString(data.getUuid())).getName());
		}
		// The new lines are applied to the world only by this update call.
		h.update();
	}
	
}

/*
 * Keeps every storage block in memory, keyed by block Location, and mirrors the map to the
 * plugin's data file as one comma-separated line per storage. Constructing it resets the shared
 * static maps and loads the file. updateBlock shows each non-empty storage's item name on an
 * invisible marker armor stand above the block. The stand is tracked per Block so it can be
 * removed before a new one spawns or when the plugin unloads.
 */
package me.donut.enderstorage.main;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class DataManager {
	
	public static HashMap<Location, StorageData> storages;
	/**
	 * Initialised once at class load rather than in the constructor, and holds at most one label
	 * stand per block.
	 */
	private static HashMap<Block, ArmorStand> armorStands = new HashMap<Block, ArmorStand>();
	private static ArrayList<String> unread;
	
	public DataManager() {
		storages = new HashMap<Location, StorageData>();
		unread = new ArrayList<String>();
		loadData();
	}
	
	private void loadData() {
		try {
			FileReader fr = new FileReader(Main.getInstance().getDataFile());			
			BufferedReader br = new BufferedReader(fr);
			
			String str = "";
			// Each line is one storage; a malformed line, or one whose world is not loaded, is kept
			// as it is and written back by saveDataFile.
			while ((str = br.readLine()) != null) {
				try {
					// The first field is the world name; a null world means that world is not
					// loaded, so the line cannot become a Location yet.
					if (Bukkit.getWorld(str.split(",")[0]) != null) {
						save(str);
					} else {
						unread.add(str);
					}
				} catch (Exception e) {
					unread.add(str);
					e.printStackTrace();
				}
			}
			
			br.close();
			fr.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//save data (format): world,blockX,blockY,blockZ,uuid,mat,data,count,prot,lock
	private void save(String input) {
		String[] args = input.split(",");
		// Integer coordinates give the block's corner position, the same key Block.getLocation
		// produces elsewhere; e.g. "world,10,64,-3,..." becomes (10, 64, -3). A bad number or too
		// few fields throws, and loadData then keeps the line unread.
		Location loc = new Location(Bukkit.getWorld(args[0]), Integer.valueOf(args[1]), Integer.valueOf(args[2]), Integer.valueOf(args[3]));
		// Field order in the file differs from the constructor: material 5, data 6, count 7, prot
		// 8, uuid 4, lock 9. Boolean.valueOf yields false for anything but "true".
		storages.put(loc, new StorageData(Material.valueOf(args[5]), Byte.valueOf(args[6]), Integer.valueOf(args[7]), Boolean.valueOf(args[8]), args[4], Boolean.valueOf(args[9])));
	}

	/**
	 * A null stack records an empty storage (AIR, data 0, count 0) that still belongs to the
	 * player; new entries always start unlocked.
	 */
	public static void save(Location l, Player p, ItemStack s, boolean prot) {
		StorageData data;
		if (s != null) {		
			data = new StorageData(s.getType(), s.getData().getData(), s.getAmount(), prot, p.getUniqueId().toString(), false);
		} else {
			data = new StorageData(Material.AIR, (byte) 0, 0, prot, p.getUniqueId().toString(), false);
		}
		storages.put(l, data);
	}
	
	public static void save(Location l, Player p, Material material, int amount, Byte data) {
		storages.put(l, new StorageData(material, data, amount, false, p.getUniqueId().toString(), false));
	}
	
	/**
	 * The block must already be a key in storages; otherwise d is null. The label is centred on
	 * the block and raised by the configured height: block (10, 64, -3) with height 1.2 puts the
	 * stand at (10.5, 65.2, -2.5).
	 */
	public static void updateBlock(Block block) {
		Location l = block.getLocation();
		StorageData d = storages.get(l);
		if (!d.getMaterial().equals(Material.AIR)) {	
			l.setX(l.getX() + .5);
			l.setY(l.getY() + Main.getInstance().height);
			l.setZ(l.getZ() + .5);
			// Removes the earlier stand first so repeated updates never leave two labels on one
			// block.
			unload(block);
			ArmorStand armorStand = (ArmorStand) (l.getWorld().spawnEntity(l, EntityType.ARMOR_STAND));
			armorStands.put(block, armorStand);
			armorStand.setGravity(false);
			armorStand.setCustomName(Main.getInstance().color + d.getName());
			armorStand.setCustomNameVisible(true);
			// A gravity-free, invisible marker stand shows only its name and stays fixed in place.
			armorStand.setMarker(true);
			armorStand.setVisible(false);
		} else {
			unload(block);
		}
	}
	
	public static void updateAllBlocks() {
		for (Location l : storages.keySet()) {
			updateBlock(l.getWorld().getBlockAt(l));
		}
	}
	
	/**
	 * Despawns every label but keeps the map entries.
	 */
	public static void unload() {
		for (ArmorStand a : armorStands.values()) {
			a.remove();
		}
	}
	
	/**
	 * For a block with no stand, get returns null and the exception is swallowed, so the call does
	 * nothing.
	 */
	public static void unload(Block block) {
		try {
			armorStands.get(block).remove();
		} catch (Exception e) {}
	}
	
	public static void saveDataFile() {
		File f = Main.getInstance().getDataFile();
		try {			
			PrintWriter pw = new PrintWriter(f);
			// Truncates the file first; the whole map and the unread lines are then rewritten, so
			// entries removed from storages are dropped.
			pw.print("");
			pw.close();
			
			FileWriter fw = new FileWriter(f);
			BufferedWriter bw = new BufferedWriter(fw);
			
			// Writes block coordinates as integers so save(String) can parse them back with
			// Integer.valueOf.
			for (Location l : storages.keySet()) {
				StorageData d = storages.get(l);
				bw.write(l.getWorld().getName() + "," + String.valueOf(l.getBlockX()) + ","
						+ String.valueOf(l.getBlockY()) + "," + String.valueOf(l.getBlockZ()) + "," + d.getUuid()
						+ "," + d.getMaterial().toString() + "," + String.valueOf(d.getData()) + "," 
						+ String.valueOf(d.getCount()) + "," + String.valueOf(d.isProtected()) + "," + String.valueOf(d.isLocked()) + "\n");
			}
			// Lines held aside at load are appended unchanged, so storages in unloaded worlds
			// survive a save.
			for (String line : unread) {
				bw.write(line + "\n");
			}
			bw.close();
			fw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null for a location that is not a storage; the key must match the block's corner
	 * Location in the same world.
	 */
	public static StorageData getStorageData(Location l) {
		if (storages.containsKey(l)) {
			return storages.get(l);
		}
		return null;
	}
	
}

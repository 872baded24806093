/*
 * Plugin entry point that wires the storage feature together at startup and persists it at
 * shutdown. onEnable runs in a fixed order. The static instance is set first, because DataManager
 * reads the data file and config values through getInstance(). The config and data file are set up
 * before DataManager loads storages, and labels are spawned only after loading. Listeners, the
 * storage command, the two crafting recipes and the hopper handler come last. onDisable writes all
 * storages back to the data file before removing their floating labels.
 */
package me.donut.enderstorage.main;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import me.donut.enderstorage.commands.cmdStorage;
import me.donut.enderstorage.listener.BlockBreakListener;
import me.donut.enderstorage.listener.BlockInteractListener;
import me.donut.enderstorage.listener.BlockPlaceListener;
import me.donut.enderstorage.listener.HopperListener;
import me.donut.enderstorage.listener.InventoryInteractListener;
import me.donut.enderstorage.listener.SneakListener;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * Replaced by storageSize in loadConfig, before loadRecipe puts it in the storage item's lore.
	 */
	public int size = 64;
	/**
	 * Vertical offset from the block's corner to the floating label, read from textHeight.
	 */
	public double height;
	/**
	 * Colour code placed before every label name, already converted from & to §.
	 */
	public String color;
	public boolean allowInfoSigns, allowHopperInteraction, allowEnderChestInteraction;
	
	public static String prefix = "§8[§7Ender§3Storage§8]§7 ";
	public static Main instance;
	
	private File dataFile = null;
	
	@Override
	public void onEnable() {
		instance = this;
		
		loadConfig();
		createDataFile();
		new DataManager();
		DataManager.updateAllBlocks();
		
		registerListener();
		registerCommands();
		loadRecipe();
		new HopperListener();
	}
	
	@Override
	public void onDisable() {
		DataManager.saveDataFile();
		DataManager.unload();
	}
	
	public static Main getInstance() {
        return instance;
    }
	
	private void loadConfig() {
		// Writes the bundled config.yml only when none exists, so edited settings are kept.
		saveDefaultConfig();
		size = getConfig().getInt("storageSize");
		allowInfoSigns = getConfig().getBoolean("allowInfoSigns");
		allowHopperInteraction = getConfig().getBoolean("allowHopperInteraction");
		allowEnderChestInteraction = getConfig().getBoolean("allowEnderChestInteraction");
		height = getConfig().getDouble("textHeight");
		// Turns user-friendly codes such as "&b" into the section-sign form "§b" that the server
		// renders.
		color = getConfig().getString("textColor").replace("&", "§");
	}
	
	private void createDataFile() {
		// Runs after loadConfig; saveDefaultConfig writing config.yml creates the data folder that
		// createNewFile needs.
		dataFile = new File(getInstance().getDataFolder(), "data.txt");
		if (!dataFile.exists()) {
			try {
				dataFile.createNewFile();
			}
			catch (Exception e) {}
		}
	}
	
	public File getDataFile() {
    	return dataFile;
    }
	
	private void registerListener() {
		Bukkit.getPluginManager().registerEvents(new BlockPlaceListener(), this);
		Bukkit.getPluginManager().registerEvents(new BlockInteractListener(), this);
		Bukkit.getPluginManager().registerEvents(new SneakListener(), this);
		Bukkit.getPluginManager().registerEvents(new InventoryInteractListener(), this);
		Bukkit.getPluginManager().registerEvents(new BlockBreakListener(), this);
	}
	
	private void registerCommands() {
		this.getCommand("storage").setExecutor(new cmdStorage());
	}
	
	@SuppressWarnings("deprecation")
	private void loadRecipe() {
		ItemStack storage = new ItemStack(Material.END_PORTAL_FRAME);
		ItemMeta storageMeta = storage.getItemMeta();
		storageMeta.setDisplayName("§9EnderStorage");
		storageMeta.setLore(Arrays.asList("§7Holds " + size + " stacks of an item.", "§7§o<Empty>"));
		storage.setItemMeta(storageMeta);
		
		String r1 = getInstance().getConfig().getString("recipe.storage.shape.1stRow");
		String r2 = getInstance().getConfig().getString("recipe.storage.shape.2ndRow");
		String r3 = getInstance().getConfig().getString("recipe.storage.shape.3rdRow");
		// The key is scoped to this plugin, so the recipe name cannot clash with other plugins.
		ShapedRecipe storageRecipe = new ShapedRecipe(new NamespacedKey(this, "enderstorage.storage"), storage);
		storageRecipe.shape(r1, r2, r3);
	
		// Each symbol's ingredient is looked up once, and spaces stay empty slots: rows "EEE",
		// "EDE", "EEE" set ingredients only for E and D.
		ArrayList<Character> done = new ArrayList<Character>();
		for (String row : new String[]{r1, r2, r3}) {
			for (char c : row.toCharArray()) {
				if (!done.contains(c)) {					
					done.add(c);
					if (c != ' ') {					
						// The configured name is uppercased to match the Material enum, e.g.
						// "diamond" becomes DIAMOND; an unknown name makes valueOf throw
						// IllegalArgumentException.
						storageRecipe.setIngredient(c, Material.valueOf(getInstance().getConfig().getString("recipe.storage.indigrents." + c).toUpperCase()));
					}
				}
			}
		}
		
		ItemStack tool = new ItemStack(Material.SHEARS);
		// addUnsafeEnchantment skips Bukkit's checks on enchantment level and item type.
		tool.addUnsafeEnchantment(Enchantment.SILK_TOUCH, 1);
		ItemMeta toolMeta = tool.getItemMeta();
		toolMeta.setDisplayName("§9Ender Storage Tool §7§o[Mode: Mine]");
		tool.setItemMeta(toolMeta);
		
		String toolRow1 = getInstance().getConfig().getString("recipe.tool.shape.1stRow");
		String toolRow2 = getInstance().getConfig().getString("recipe.tool.shape.2ndRow");
		String toolRow3 = getInstance().getConfig().getString("recipe.tool.shape.3rdRow");
		ShapedRecipe toolRecipe = new ShapedRecipe(new NamespacedKey(this, "enderstorage.tool"), tool);
		toolRecipe.shape(toolRow1, toolRow2, toolRow3);
		
		ArrayList<Character> toolDone = new ArrayList<Character>();
		for (String row : new String[]{toolRow1, toolRow2, toolRow3}) {
			for (char c : row.toCharArray()) {
				if (!toolDone.contains(c)) {					
					toolDone.add(c);
					if (c != ' ') {					
						// Same lookup as the storage recipe, under recipe.tool.indigrents.
						toolRecipe.setIngredient(c, Material.valueOf(getInstance().getConfig().getString("recipe.tool.indigrents." + c).toUpperCase()));
					}
				}
			}
		}
		
		// Both recipes are registered only after all their ingredients are set.
		Bukkit.addRecipe(toolRecipe);
		Bukkit.addRecipe(storageRecipe);
	}

}

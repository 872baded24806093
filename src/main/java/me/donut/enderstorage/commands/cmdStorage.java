/*
 * Answers the /storage and /enderstorage commands with chat messages. With no arguments it replies
 * with a version line. With 'recipes' it prints the crafting shapes and key legends for the
 * storage block and the tool, both read from the plugin config. With 'help' a player gets a
 * clickable chat link, and any other first argument gets a usage hint. The method always returns
 * true, so Bukkit never prints the command's usage text itself.
 */
package me.donut.enderstorage.commands;

import java.util.ArrayList;

import me.donut.enderstorage.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class cmdStorage  implements CommandExecutor {// cmdStorage implementiert CommandExecutor
	
	
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Both command names are routed to this executor, so either is accepted. Any other name
		// falls through to return true with no reply.
		if(cmd.getName().equalsIgnoreCase("storage") || cmd.getName().equalsIgnoreCase("enderstorage")) {//Befehle: /storage oder /enderstorage
			if(args.length >= 1) {
				if(args[0].equalsIgnoreCase("recipes")) {
					sender.sendMessage("§9§lRecipes:\n§9§o - Ender Storage:");
					
					//storage recipe
					String r1 = Main.getInstance().getConfig().getString("recipe.storage.shape.1stRow");
					String r2 = Main.getInstance().getConfig().getString("recipe.storage.shape.2ndRow");
					String r3 = Main.getInstance().getConfig().getString("recipe.storage.shape.3rdRow");
					
					// Rows are printed as stored, spaces included, so the three lines mirror the
					// 3x3 crafting grid.
					sender.sendMessage("§7   " + r1);
					sender.sendMessage("§7   " + r2);
					sender.sendMessage("§7   " + r3 + "\n");
					
					// Each distinct key character is listed once, in order of first appearance
					// across the three rows. A space is recorded in the list but never printed.
					// For rows "EOE", "O O", "EOE" the legend has two lines, 'E' and 'O'. Each is
					// looked up under recipe.storage.indigrents.<char> and upper-cased, so every
					// non-space key needs a matching config entry.
					ArrayList<Character> done = new ArrayList<>();
					for(String row : new String[] {r1, r2, r3}) {
						for(char c : row.toCharArray()) {
							if(!done.contains(c)) {
								done.add(c);
								
								if(c != ' ') {
									sender.sendMessage("§7   '"+c+"' -> " + Main.getInstance().getConfig().getString("recipe.storage.indigrents."+c).toUpperCase());
								}
							}
						}
					}
					
					sender.sendMessage("\n§9§o - Ender Storage Tool:");
					
					//tool recipe
					r1 = Main.getInstance().getConfig().getString("recipe.tool.shape.1stRow");
					r2 = Main.getInstance().getConfig().getString("recipe.tool.shape.2ndRow");
					r3 = Main.getInstance().getConfig().getString("recipe.tool.shape.3rdRow");
					
					sender.sendMessage("§7   " + r1);
					sender.sendMessage("§7   " + r2);
					sender.sendMessage("§7   " + r3 + "\n");
					
					// A fresh list, so keys already listed for the storage recipe are listed again
					// for the tool.
					ArrayList<Character> done2 = new ArrayList<>();
					for(String row : new String[] {r1, r2, r3}) {
						for(char c : row.toCharArray()) {
							if(!done2.contains(c)) {
								done2.add(c);
								
								if(c != ' ') {
									sender.sendMessage("§7   '"+c+"' -> " + Main.getInstance().getConfig().getString("recipe.tool.indigrents."+c).toUpperCase());
								}
							}
						}
					}
					
				}else if(args[0].equalsIgnoreCase("help")) {
					// Only players get the link: tellraw is dispatched as the console and targets
					// the player by name. Other senders get no reply to 'help'.
					if(sender instanceof Player) {
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "tellraw " + ((Player) sender).getName() + " [\"\",{\"text\":\"If you need help take a look at \",\"color\":\"gray\"},{\"text\":\"this \",\"color\":\"dark_blue\",\"bold\":true,\"clickEvent\":{\"action\":\"open_url\",\"value\":\"https://help.example/storage-plugin\"}},{\"text\":\"site.\",\"color\":\"gray\",\"bold\":false}]");
					}
				}else {
					sender.sendMessage(Main.prefix + "add 'help' or 'recipes' to the command.");
				}
			}else if(args.length == 0){
				sender.sendMessage(Main.prefix + "§bEnderStorage v1.2 by SampleAuthor");
			}
			
		}
		return true;
	}

}

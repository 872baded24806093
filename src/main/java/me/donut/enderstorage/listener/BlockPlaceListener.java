/*
 * A right-click on a block while holding an end portal frame item whose display name and first
 * lore line match records, per player, either that it is empty or its second lore line. The
 * player's next BlockPlaceEvent then sets the placed frame's eye, saves a storage at its location
 * through DataManager.save and calls DataManager.updateBlock.
 */
package me.donut.enderstorage.listener;

import java.util.ArrayList;
import java.util.HashMap;

import me.donut.enderstorage.main.DataManager;

import org.bukkit.Material;
import org.bukkit.block.data.type.EndPortalFrame;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Remembers the held EnderStorage item at right-click so the following BlockPlaceEvent can restore
 * its contents; each right-click on a block drops what the previous one left.
 */
public class BlockPlaceListener implements Listener {
	
	
	/**
	 * Players whose held item was empty at their last block right-click. It shares player keys
	 * with storedLore, and a player is in at most one of the two.
	 */
	ArrayList<Player> emptyPlayers = new ArrayList<Player>();
	HashMap<Player, String> storedLore = new HashMap<>();
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onBlockPlace(PlayerInteractEvent e) {
		if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
			Player p = e.getPlayer();
			// Both entries are dropped first, so a right-click with any other item leaves no stale
			// state for the next placement.
			emptyPlayers.remove(p);
			storedLore.remove(p);
			if (p.getItemInHand() != null) {
				ItemStack item = p.getItemInHand();
				if (item.getType().equals(Material.END_PORTAL_FRAME) && item.hasItemMeta()) {
					if (item.getItemMeta().getDisplayName().equals("§9EnderStorage")) {
						if (item.getItemMeta().getLore().get(0).contains("§7Holds ")) {
							// The second lore line either marks the item as empty or is kept whole
							// for parsing at placement.
							if (item.getItemMeta().getLore().get(1).contains("<Empty>")) {
								emptyPlayers.add(p);
							} else {
								storedLore.put(p, item.getItemMeta().getLore().get(1));
							}
						}
					}
				}
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent e) {
		Player p = e.getPlayer();
		if (emptyPlayers.contains(p)) {
			// The cast expects the placed block to be an end portal frame, like the remembered
			// item.
			EndPortalFrame f = (EndPortalFrame) e.getBlock().getBlockData();
			f.setEye(true);
			e.getBlock().setBlockData(f);
			DataManager.save(e.getBlock().getLocation(), p, null, false);
			emptyPlayers.remove(p);
			DataManager.updateBlock(e.getBlock());
		} else if (storedLore.containsKey(p)) {
			// Lore line is "Stored: MATERIAL [data:]count" and is split into its parts
			String[] s = storedLore.get(p).replace("§7§oStored: ", "").replace(" [", " ").replace(":", " ").replace("]", " ").split(" ");
			storedLore.remove(p);
			EndPortalFrame f = (EndPortalFrame) e.getBlock().getBlockData();
			f.setEye(true);
			e.getBlock().setBlockData(f);
			// For example, "WOOL [14:32]" becomes "WOOL 14 32 " and splits into three parts,
			// giving data 14 and count 32. "STONE [64]" splits into two parts, giving count 64 and
			// data 0.
			DataManager.save(e.getBlock().getLocation(), p, Material.valueOf(s[0]), s.length == 3 ? Integer.valueOf(s[2]) : Integer.valueOf(s[1]), s.length == 3 ? Byte.valueOf(s[1]) : 0);
			DataManager.updateBlock(e.getBlock());
		}
	}

}

/*
 * When a player starts sneaking, looks at the block up to 4 blocks along their line of sight. If
 * DataManager holds storage data there, it shows an action bar with either an empty marker or the
 * count and item name.
 */
package me.donut.enderstorage.listener;

import me.donut.enderstorage.main.ActionBar;
import me.donut.enderstorage.main.DataManager;
import me.donut.enderstorage.main.StorageData;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class SneakListener implements Listener {
	
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onSneak(PlayerToggleSneakEvent e) {
		if (e.isSneaking()) {
			Player p = e.getPlayer();
			Block b = p.getTargetBlock(null, 4);
			if (DataManager.getStorageData(b.getLocation()) != null) {
				StorageData data = DataManager.getStorageData(b.getLocation());
				// AIR marks a storage holding nothing.
				if (data.getMaterial().equals(Material.AIR)) {
					new ActionBar(p, "§b§o<Empty>");
				} else {
					new ActionBar(p, "§b"+data.getCount()+"x "+data.getName());
				}
			}
		}
	}

}

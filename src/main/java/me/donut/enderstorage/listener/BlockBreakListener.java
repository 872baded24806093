/*
 * Cancels any block break at a location that has storage data, so storage blocks are not broken by
 * hand.
 */
package me.donut.enderstorage.listener;

import me.donut.enderstorage.main.DataManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockBreakListener implements Listener{
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent e) {
		if(DataManager.getStorageData(e.getBlock().getLocation()) != null) {
			e.setCancelled(true);
		}
		
	}

}

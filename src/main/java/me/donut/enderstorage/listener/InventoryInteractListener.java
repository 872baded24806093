package me.donut.enderstorage.listener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;

public class InventoryInteractListener implements Listener {
	
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		// Cancels every click in the hopper-type view titled "EnderStorage" so its items cannot
		// be taken or moved.
		if (e.getInventory().getType().equals(InventoryType.HOPPER) && e.getInventory().getTitle().equals("§7EnderStorage")) {
			e.setCancelled(true);
		}
	}

}

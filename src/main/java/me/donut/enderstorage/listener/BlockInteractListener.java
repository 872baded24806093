/*
 * Turns blocks with registered storage data into bulk item stores driven by clicks. Right-clicking
 * a storage with the named shears applies the tool's current mode (Mine, Inspect, Protect, Lock).
 * Right-clicking it with another item or an empty hand withdraws one item, or a stack when
 * sneaking. Left-clicking deposits the held stack, or every matching stack in the inventory when
 * sneaking. Right-clicking air with the tool cycles its mode by rewriting its display name. All
 * storage paths read and change the StorageData that DataManager returns for the clicked location.
 */
package me.donut.enderstorage.listener;

import java.util.Arrays;

import me.donut.enderstorage.main.ActionBar;
import me.donut.enderstorage.main.DataManager;
import me.donut.enderstorage.main.Main;
import me.donut.enderstorage.main.StorageData;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BlockInteractListener implements Listener{
	
	
	/**
	 * The suppression covers the deprecated durability, MaterialData and setItemInHand calls used
	 * below.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onClick(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
			EquipmentSlot es = e.getHand();
			
				// PlayerInteractEvent fires once for each hand, so handling only the main hand
				// keeps one right-click from acting twice.
				if(es.equals(EquipmentSlot.HAND)) {
					
					Block b = e.getClickedBlock();
					
					if(DataManager.getStorageData(b.getLocation()) != null) {
						
						StorageData data = DataManager.getStorageData(b.getLocation());
						
						// Access rule used throughout: an unprotected storage is open to everyone,
						// and a protected one only to the player whose UUID string it stores.
						// Denied players get a hurt sound and a message.
						if((data.isProtected() && p.getUniqueId().toString().equals(data.getUuid())) || !data.isProtected()) {
						
							if(e.getItem() != null && e.getItem().getType().equals(Material.SHEARS)) {
								
								// The tool is recognized by its display name containing the blue
								// title. The mode word in the name then picks the branch, tested
								// in the order Mine, Inspect, Protect, Lock.
								if(e.getItem().hasItemMeta() && e.getItem().getItemMeta().getDisplayName().contains("§9Ender Storage Tool")) {
									
									
									if(e.getItem().getItemMeta().getDisplayName().contains("Mine")) {//Mine
										
										if((data.isProtected() && p.getUniqueId().toString().equals(data.getUuid())) || !data.isProtected()) {
											
											// Mine drops an END_PORTAL_FRAME item named
											// EnderStorage, then breaks the block, unloads it and
											// removes its location from DataManager.storages. The
											// item's lore only describes the capacity and the
											// stored content.
											ItemStack i = new ItemStack(Material.END_PORTAL_FRAME);
											ItemMeta iMeta = i.getItemMeta();
											iMeta.setDisplayName("§9EnderStorage");
											if(!data.getMaterial().equals(Material.AIR) && data.getCount() != 0) {
												// Example: with size 9 and 200 stored items whose
												// data value is 2, the lore reads "Holds 9 stacks of
												// an item." and "Stored: <MATERIAL>:2 [200]". The
												// ":data" part is left out when the data value is 0.
												iMeta.setLore(Arrays.asList("§7Holds " + Main.getInstance().size + " stacks of an item.", "§7§oStored: " + data.getMaterial().toString() + (data.getData() != 0 ? ":" + data.getData() : "") + " [" + data.getCount() + "]"));
											}else {
												iMeta.setLore(Arrays.asList("§7Holds " + Main.getInstance().size + " stacks of an item.", "§7§o<Empty>"));
											}
											i.setItemMeta(iMeta);
											
											b.getWorld().dropItem(b.getLocation(), i);
											b.breakNaturally();
											p.playSound(p.getLocation(), Sound.ENTITY_ITEM_PICKUP, 1.0F, 1.0F);
											
											DataManager.unload(b);
											DataManager.storages.remove(b.getLocation());
											
										}else {
											p.playSound(p.getLocation(), Sound.ENTITY_BLAZE_HURT, 1.0F, 1.0F);
											p.sendMessage(Main.prefix + "This EnderStorage is protected!");
										}
										
										// Every tool use costs durability, whether or not the
										// action was allowed: 10 for Mine, 3 for Inspect and 5
										// each for Protect and Lock. Once damage passes the type's
										// maximum, the held item is removed and a break sound
										// plays. Example: shears (maximum 238) at damage 230 reach
										// 240 after Mine and vanish.
										e.getItem().setDurability((short) (e.getItem().getDurability() + 10));
										if(e.getItem().getDurability() > e.getItem().getType().getMaxDurability()) {
											p.setItemInHand(null);
											p.playSound(p.getLocation(), Sound.ENTITY_ITEM_BREAK, 1.0F, 1.0F);
										}
									}else if(e.getItem().getItemMeta().getDisplayName().contains("Inspect")) {//Inspect
										
										if((data.isProtected() && p.getUniqueId().toString().equals(data.getUuid())) || !data.isProtected()) {
											
											p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_LAND, 1.0F, 1.0F);
											
											// Inspect opens a hopper view only when something is
											// stored. Slots 0, 1, 3 and 4 show content, amount,
											// lock state and protection state, and slot 2 stays
											// empty. For an empty storage only the anvil sound
											// plays.
											if(!data.getMaterial().equals(Material.AIR)) {
												Inventory inv = Bukkit.createInventory(null, InventoryType.HOPPER, "§7EnderStorage");
												
												ItemStack content = new ItemStack(data.getMaterial(), 1);
												// The stored data value is copied onto the display
												// item so the right variant of the material is
												// shown.
												content.getData().setData(data.getData());
												ItemMeta contentMeta = content.getItemMeta();
												contentMeta.setDisplayName("§bContent:");
												content.setItemMeta(contentMeta);
												inv.setItem(0, content);
												
												ItemStack amount = new ItemStack(Material.PAPER);
												ItemMeta amountMeta = amount.getItemMeta();
												amountMeta.setDisplayName("§bAmount: " + data.getCount());
												amount.setItemMeta(amountMeta);
												inv.setItem(1, amount);
												
												ItemStack lock;
												ItemMeta lockMeta;
												if(data.isLocked()) {
													lock = new ItemStack(Material.IRON_BARS);
													lockMeta = lock.getItemMeta();
													lockMeta.setDisplayName("§bLocked");
												}else {
													lock = new ItemStack(Material.WHITE_STAINED_GLASS_PANE);
													lockMeta = lock.getItemMeta();
													lockMeta.setDisplayName("§bNot Locked");
												}
												lock.setItemMeta(lockMeta);
												inv.setItem(3, lock);
												
												ItemStack prot;
												ItemMeta protMeta;
												if(data.isProtected()) {
													prot = new ItemStack(Material.OBSIDIAN);
													protMeta = prot.getItemMeta();
													protMeta.setDisplayName("§bProtected");
												}else {
													prot = new ItemStack(Material.GLASS);
													protMeta = prot.getItemMeta();
													protMeta.setDisplayName("§bNot Protected");
												}
												prot.setItemMeta(protMeta);
												inv.setItem(4, prot);
												
												p.openInventory(inv);
											}
											
										}else {
											p.playSound(p.getLocation(), Sound.ENTITY_BLAZE_HURT, 1.0F, 1.0F);
											p.sendMessage(Main.prefix + "This EnderStorage is protected!");
										}
										
										e.getItem().setDurability((short) (e.getItem().getDurability() + 3));
										if(e.getItem().getDurability() > e.getItem().getType().getMaxDurability()) {
											p.setItemInHand(null);
											p.playSound(p.getLocation(), Sound.ENTITY_ITEM_BREAK, 1.0F, 1.0F);
										}
										
									}else if(e.getItem().getItemMeta().getDisplayName().contains("Protect")) {//Protect
										
										// The sound plays before the access check, so a denied
										// player hears both the anvil and the hurt sound.
										p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_LAND, 1.0F, 1.0F);
										
										if((data.isProtected() && p.getUniqueId().toString().equals(data.getUuid())) || !data.isProtected()) {
											// Each use flips the protected flag.
											if(data.isProtected()) {
												data.setProtected(false);
												p.sendMessage(Main.prefix + "EnderStorage is no longer protected.");
											}else {
												data.setProtected(true);
												p.sendMessage(Main.prefix + "EnderStorage protected.");
											}
										}else {
											p.playSound(p.getLocation(), Sound.ENTITY_BLAZE_HURT, 1.0F, 1.0F);
											p.sendMessage(Main.prefix + "This EnderStorage is protected!");
										}
										
										e.getItem().setDurability((short) (e.getItem().getDurability() + 5));
										if(e.getItem().getDurability() > e.getItem().getType().getMaxDurability()) {
											p.setItemInHand(null);
											p.playSound(p.getLocation(), Sound.ENTITY_ITEM_BREAK, 1.0F, 1.0F);
										}
										
									}else if(e.getItem().getItemMeta().getDisplayName().contains("Lock")) {//Lock
										
										p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_LAND, 1.0F, 1.0F);
										
										if((data.isProtected() && p.getUniqueId().toString().equals(data.getUuid())) || !data.isProtected()) {
											if(data.isLocked()) {
												data.setLocked(false);
												p.sendMessage(Main.prefix + "EnderStorage is no longer locked.");
												
												// A locked storage keeps its material when its count
												// reaches zero (see the withdraw branches).
												// Unlocking one that is already empty empties it
												// (AIR) and removes its name stand.
												if(data.getCount() == 0) {
													data.setMaterial(Material.AIR);
													DataManager.unload(e.getClickedBlock());
												}
												
											}else {
												// Once locked, an emptied storage keeps its
												// material, so later deposits must match that item.
												data.setLocked(true);
												p.sendMessage(Main.prefix + "EnderStorage locked.");
											}
										}else {
											p.playSound(p.getLocation(), Sound.ENTITY_BLAZE_HURT, 1.0F, 1.0F);
											p.sendMessage(Main.prefix + "This EnderStorage is protected!");
										}
										
										e.getItem().setDurability((short) (e.getItem().getDurability() + 5));
										if(e.getItem().getDurability() > e.getItem().getType().getMaxDurability()) {
											p.setItemInHand(null);
											p.playSound(p.getLocation(), Sound.ENTITY_ITEM_BREAK, 1.0F, 1.0F);
										}
									}
								}
								
							}else if(e.getItem() != null && (e.getItem().getType().equals(Material.HOPPER) || e.getItem().getType().equals(Material.SIGN))) {
								
								
							}else {

								// Every other right-click is cancelled so the block's own use
								// action does not run, and it withdraws items instead.
								e.setCancelled(true);
								
								if(!data.getMaterial().equals(Material.AIR)) {
									
									// Sneaking withdraws up to one full stack. Items that do not
									// stack (maximum stack size 1) always take the single-item
									// branch instead. Both branches need a free inventory slot
									// (firstEmpty returns -1 when none is left).
									if(p.isSneaking() && data.getItem().getMaxStackSize() > 1) {
	
										if(data.getCount() != 0 && p.getInventory().firstEmpty() != -1) {
											
											// Example with a 64-stack item: 150 stored gives 64
											// and leaves 86. 40 stored gives all 40, sets the
											// count to 0 and resets the material to AIR unless
											// locked. updateBlock is called only on the path that
											// empties the storage.
											if(data.getCount() > data.getMaterial().getMaxStackSize()) {//count is greater than max stack size
												
												
												data.setCount(data.getCount()-data.getMaterial().getMaxStackSize());
												
												ItemStack s = new ItemStack(data.getMaterial(), data.getMaterial().getMaxStackSize());
												s.getData().setData(data.getData());
												giveItem(p, s, Sound.ENTITY_ITEM_PICKUP);
												
											}else {
												ItemStack s = new ItemStack(data.getMaterial(), data.getCount());
												s.getData().setData(data.getData());
												
												giveItem(p, s, Sound.ENTITY_ITEM_PICKUP);
												data.setCount(0);
												if(!data.isLocked()) {
													data.setMaterial(Material.AIR);
												}
												
												DataManager.updateBlock(b);
											}
										}
										
									}else if((!p.isSneaking() || data.getItem().getMaxStackSize() == 1) && p.getInventory().firstEmpty() != -1) {
	
										// One item per click. The last item empties the storage
										// the same way as the stack branch. A count of 0 with a
										// material still set, as in a locked storage that has been
										// emptied, gives nothing.
										if(data.getCount() > 1) {
											data.setCount(data.getCount()-1);
											ItemStack i = new ItemStack(data.getMaterial());
											i.getData().setData(data.getData());
											giveItem(p, i, Sound.ENTITY_ITEM_PICKUP);
											
										}else if(data.getCount() == 1) {
											ItemStack i = new ItemStack(data.getMaterial());
											i.getData().setData(data.getData());
											giveItem(p, i, Sound.ENTITY_ITEM_PICKUP);
											data.setCount(0);
											if(!data.isLocked()) {
												data.setMaterial(Material.AIR);
											}
											
											DataManager.updateBlock(b);
											
										}
										
									}
								}
								// The action bar shows the state after the withdraw, such as "86x
								// <name>", or <Empty> once the material is AIR.
								if(data.getMaterial().equals(Material.AIR)) {
									new ActionBar(p, "§b§o<Empty>");
								}else {
									new ActionBar(p, "§b" + data.getCount() + "x " + data.getName());
								}
								
							}
						}else {
							p.playSound(p.getLocation(), Sound.ENTITY_BLAZE_HURT, 1.0F, 1.0F);
							p.sendMessage(Main.prefix + "This EnderStorage is protected!");
						}
				}
				
			}
		}else if(e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
			
			Block b = e.getClickedBlock();
			
			if(DataManager.getStorageData(b.getLocation()) != null) {
				
				StorageData data = DataManager.getStorageData(b.getLocation());
			
				
				// Every left-click on a storage is cancelled, including denied ones.
				e.setCancelled(true);
				
				if((data.isProtected() && p.getUniqueId().toString().equals(data.getUuid())) || !data.isProtected()) {
										
					
					if(!data.getMaterial().equals(Material.AIR)) {// in storage ist etwas
					
						if(p.isSneaking()) {// item wird in storage genommen
							
							// Scans every inventory slot and compares a one-item copy with
							// data.getItem(), so amounts do not matter but everything else about
							// the item must match. Whole stacks move in until one would overflow.
							// That stack then gives up only the free space, the count is set to
							// capacity (size times max stack size) and the scan stops. Example:
							// capacity 9*64=576 and count 550 with a 64-stack: 26 move in, 38 stay
							// and the count becomes 576.
							for(int i = 0; i < p.getInventory().getContents().length; i++) {
								ItemStack it = p.getInventory().getContents()[i];
								
								if(it != null) {
									ItemStack copy = new ItemStack(it);
									copy.setAmount(1);
									
									if(data.getItem().equals(copy)) {
										
										if(data.getCount() + it.getAmount() > (Main.getInstance().size*data.getMaterial().getMaxStackSize())) {
											
											it.setAmount(it.getAmount()-(Main.instance.size*data.getMaterial().getMaxStackSize()-data.getCount()));
											
											data.setCount(Main.getInstance().size*data.getMaterial().getMaxStackSize());
											break;
										}else {
											data.setCount(data.getCount()+it.getAmount());
											p.getInventory().setItem(i, null);
										}
										
									}
								}
							}
							// The pop sound plays even when nothing matched.
							p.playSound(p.getLocation(), Sound.BLOCK_LAVA_POP, 1.0F, 1.0F);
							
						}else {
							
							// Without sneaking only the held stack is deposited. If it does not
							// fit, it shrinks by the free space and the storage fills to capacity.
							// Example: capacity 576, count 560, holding 32: 16 go in and 16 stay
							// in hand. Items that do not match the stored item are ignored.
							if(e.getItem() != null) {
								ItemStack s = new ItemStack(e.getItem());
								s.setAmount(1);
								
								if(data.getItem().equals(s)) {
									if(data.getCount() + e.getItem().getAmount() <= Main.getInstance().size*data.getMaterial().getMaxStackSize()) {
										data.setCount(data.getCount()+e.getItem().getAmount());
										p.setItemInHand(null); 
										
										p.playSound(p.getLocation(), Sound.BLOCK_LAVA_POP, 1.0F, 1.0F);
										
									}else {
										
										e.getItem().setAmount(e.getItem().getAmount()-(Main.instance.size*data.getMaterial().getMaxStackSize()-data.getCount()));
										data.setCount(Main.getInstance().size*data.getMaterial().getMaxStackSize());
										
										p.playSound(p.getLocation(), Sound.BLOCK_LAVA_POP, 1.0F, 1.0F);
									}
								}
								
							}
							}
					}else if(e.getItem() != null && (e.getItem().getDurability() <= 15 && !e.getItem().getType().equals(Material.ENCHANTED_BOOK) && !e.getItem().hasItemMeta())) {
						
						ItemStack s = new ItemStack(e.getItem());
						
						data.setMaterial(s.getType());
						data.setData(s.getData().getData());
						
						
						// The material is set before the scan, so the comparison inside the loop
						// already matches against the new item.
						if(p.isSneaking()) {
							
							
							for(int i = 0; i < p.getInventory().getContents().length; i++) {
								ItemStack it = p.getInventory().getContents()[i];
								
								if(it != null) {
									ItemStack copy = new ItemStack(it);
									copy.setAmount(1);
									
									
										
										if(data.getItem().equals(copy)) {
											// Same overflow rule as the non-empty sneaking
											// deposit: the overflowing stack shrinks by the free
											// space and the scan stops at full capacity.
											if(data.getCount() + it.getAmount() > (Main.getInstance().size*data.getMaterial().getMaxStackSize())) {
												it.setAmount(it.getAmount()-(Main.instance.size*data.getMaterial().getMaxStackSize()-data.getCount()));
												data.setCount(Main.getInstance().size*data.getMaterial().getMaxStackSize());
												break;
											}
											data.setCount(data.getCount()+it.getAmount());
											p.getInventory().setItem(i, null);
											
										}
								}
							}
							
							p.playSound(p.getLocation(), Sound.BLOCK_LAVA_POP, 1.0F, 1.0F);
							
						}else {
							
							
							// The whole held stack is taken only if it fits within capacity.
							if(data.getCount() + s.getAmount() <= Main.getInstance().size*data.getMaterial().getMaxStackSize()) {
								data.setCount(data.getCount()+s.getAmount());
								p.setItemInHand(null); 
								
								p.playSound(p.getLocation(), Sound.BLOCK_LAVA_POP, 1.0F, 1.0F);
								
							}
							
						}
						
						
						// updateBlock runs once the material is set, whether or not anything was
						// deposited.
						DataManager.updateBlock(b);
					}
					
				}else {
					// Denied left-clicks get only the message, with no sound.
					p.sendMessage(Main.prefix + "This EnderStorage is protected!");
				}
				
				// The action bar is shown after every left-click on a storage, even a denied one,
				// and shows the state after any deposit.
				if(data.getMaterial().equals(Material.AIR)) {
					new ActionBar(p, "§b§o<Empty>");
				}else {
					new ActionBar(p, "§b" + data.getCount() + "x " + data.getName());
				}
				
			}
		}else if(e.getAction().equals(Action.RIGHT_CLICK_AIR)) {
			ItemStack item = e.getItem();
			
			if(item.getType().equals(Material.SHEARS) && item.hasItemMeta()) {
				
				ItemMeta meta = item.getItemMeta();
				
				// Modes cycle Mine, Protect, Lock, Inspect and back to Mine. Each step shows a
				// subtitle with the new mode highlighted between its neighbours. A tool name
				// without a known mode tag is written back unchanged.
				if(meta.getDisplayName().contains("§9Ender Storage Tool")) {
					
						if(meta.getDisplayName().contains("§7§o[Mode: Mine]")) {
							
							meta.setDisplayName("§9Ender Storage Tool §7§o[Mode: Protect]");
							p.sendTitle("", " §7Lock   | §1Protect §7|  Mine  ");
							
						}else if(meta.getDisplayName().contains("§7§o[Mode: Protect]")){
							
							meta.setDisplayName("§9Ender Storage Tool §7§o[Mode: Lock]");
							p.sendTitle("", "§7Inspect |  §1Lock   §7| Protect");
							
						}else if(meta.getDisplayName().contains("§7§o[Mode: Lock]")) {
							
							meta.setDisplayName("§9Ender Storage Tool §7§o[Mode: Inspect]");
							p.sendTitle("", "§7 Mine   | §1Inspect §7|  Lock  ");
							
						}else if(meta.getDisplayName().contains("§7§o[Mode: Inspect]")) {
							
							meta.setDisplayName("§9Ender Storage Tool §7§o[Mode: Mine]");
							p.sendTitle("", "§7Protect |  §1Mine   §7| Inspect");
							
						}
						
						// getItemMeta returns a copy, so the renamed meta must be set back on the
						// item for the new mode to stick.
						e.getItem().setItemMeta(meta);
				}
			}
			
		}
	}
	
	/**
	 * Callers check for a free slot before calling, because addItem only places what fits.
	 */
	public static void giveItem(Player p, ItemStack item, Sound s) {
		p.getInventory().addItem(item);
		p.playSound(p.getLocation(), s, 1.0F, 1.0F);
	}

}

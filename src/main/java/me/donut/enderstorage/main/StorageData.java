/*
 * Holds one storage's contents and flags: the item type, its data value, how many it holds, its
 * protection and lock flags, and the owner's UUID as a string. DataManager keys these by block
 * location and writes every field to the data file.
 */
package me.donut.enderstorage.main;

import org.apache.commons.lang.WordUtils;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class StorageData {
	
	private Material material;
	private int count;
	private boolean prot, lock;
	private byte data;
	private String uuid;
	
	public StorageData(Material material, byte data, int count, boolean prot, String uuid, boolean lock) {
		this.material = material;
		this.data = data;
		this.count = count;
		this.prot = prot;
		this.uuid = uuid;
		this.lock = lock;
	}
	
	public byte getData() {
		return data;
	}
	
	public String getName() {
		// capitalizeFully lowercases and capitalises each word: DIAMOND_ORE becomes "Diamond Ore".
		return WordUtils.capitalizeFully(material.toString().replaceAll("_", " "));
	}
	
	public void setData(byte data) {
		this.data = data;
	}
	
	public boolean isLocked() {
		return lock;
	}
	
	public void setLocked(boolean lock) {
		this.lock = lock;
	}
	
	public Material getMaterial() {
		return material;
	}
	
	public void setMaterial(Material material) {
		this.material = material;
	}
	
	public ItemStack getItem() {
		ItemStack re = new ItemStack(material);
		re.getData().setData(data);
		// The data byte is applied both as the material data and as the durability. The stack
		// keeps the default amount of 1 because count is not applied here.
		re.setDurability(data);
		return re;
	}
	
	public String getUuid() {
		return uuid;
	}
	
	public int getCount() {
		return count;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public boolean isProtected() {
		return prot;
	}
	
	public void setProtected(boolean prot) {
		this.prot = prot;
	}

}

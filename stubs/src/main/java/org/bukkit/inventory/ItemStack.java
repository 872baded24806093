// Stand-in for the Minecraft server (Spigot 1.13.2 API), not the real server.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack {
	private Material type;
	private int amount;
	private short durability;
	private final MaterialData data = new MaterialData();
	private Meta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public ItemStack(ItemStack stack) {
		this(stack.type, stack.amount);
		durability = stack.durability;
		data.setData(stack.data.getData());
		meta = stack.meta == null ? null : stack.meta.copy();
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	public int getMaxStackSize() {
		return type.getMaxStackSize();
	}

	public MaterialData getData() {
		return data;
	}

	public ItemMeta getItemMeta() {
		// Never null here, even for AIR, unlike Bukkit, which gives null for AIR.
		return meta == null ? new Meta() : meta.copy();
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta == null ? null : ((Meta) itemMeta).copy();
		return true;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	public void addUnsafeEnchantment(Enchantment ench, int level) {
		meta = meta == null ? new Meta() : meta;
		meta.enchants.put(ench, level);
	}

	public boolean containsEnchantment(Enchantment ench) {
		return meta != null && meta.enchants.containsKey(ench);
	}

	public boolean isSimilar(ItemStack stack) {
		return stack != null && type == stack.type && durability == stack.durability && data.getData() == stack.data.getData()
				&& Objects.equals(meta, stack.meta);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemStack && isSimilar((ItemStack) o) && amount == ((ItemStack) o).amount;
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, durability, data.getData(), meta);
	}

	private static class Meta implements ItemMeta {
		private String name;
		private List<String> lore;
		private final Map<Enchantment, Integer> enchants = new HashMap<>();

		private Meta copy() {
			Meta copy = new Meta();
			copy.name = name;
			copy.setLore(lore);
			copy.enchants.putAll(enchants);
			return copy;
		}

		public String getDisplayName() {
			return name;
		}

		public void setDisplayName(String name) {
			this.name = name;
		}

		public List<String> getLore() {
			return lore == null ? null : new ArrayList<>(lore);
		}

		public void setLore(List<String> lore) {
			this.lore = lore == null ? null : new ArrayList<>(lore);
		}

		private List<Object> key() {
			return Arrays.asList(name, lore, enchants);
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof Meta && key().equals(((Meta) o).key());
		}

		@Override
		public int hashCode() {
			return key().hashCode();
		}
	}
}

// Stand-in of the Bukkit server API (stubs/): only the members that SimpleReport calls.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * getItemMeta and the copy constructor share one meta object, where Bukkit hands out clones.
 */
public class ItemStack {
	private final Material type;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type) {
		this.type = type;
	}

	public ItemStack(ItemStack stack) {
		this.type = stack.type;
		this.meta = stack.meta;
	}

	public Material getType() {
		return type;
	}

	public ItemMeta getItemMeta() {
		return meta;
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemStack && type == ((ItemStack) o).type && meta.equals(((ItemStack) o).meta);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, meta);
	}

	@Override
	public String toString() {
		return type + " " + meta;
	}
}

// Stand-in of the Bukkit server API (stubs/): only the members that SimpleReport calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Holds one click's player, click type, item and inventories, plus a cancel flag; unlike Bukkit's
 * event, it extends no Event class.
 */
public class InventoryClickEvent {
	private final Player whoClicked;
	private final ClickType click;
	private final ItemStack currentItem;
	private final Inventory inventory;
	private final Inventory clickedInventory;
	private boolean cancelled;

	public InventoryClickEvent(Player whoClicked, ClickType click, ItemStack currentItem, Inventory inventory, Inventory clickedInventory) {
		this.whoClicked = whoClicked;
		this.click = click;
		this.currentItem = currentItem;
		this.inventory = inventory;
		this.clickedInventory = clickedInventory;
	}

	public Player getWhoClicked() {
		return whoClicked;
	}

	public ClickType getClick() {
		return click;
	}

	public ItemStack getCurrentItem() {
		return currentItem;
	}

	public Inventory getInventory() {
		return inventory;
	}

	/** Null for a click outside the window. */
	public Inventory getClickedInventory() {
		return clickedInventory;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}

/*
 * Handles clicks in the report menu and player quits. A right click on a report item closes the
 * menu and teleports the clicker to the player named on it, if that player is online. A shift-left
 * click removes the item and its entry in the reports file. Clicks on report-type or help-type
 * items are cancelled so they can't be taken. When a player quits, they are dropped from the
 * reported cooldown list.
 */
package fr.IxleTro.SimpleReport;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class MainListener implements Listener {
	
	private Main main;
	
	public MainListener(Main main) {
		this.main = main;
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		Player p = (Player) event.getWhoClicked();
		ClickType CT = event.getClick();
		ItemStack clicked = event.getCurrentItem();
		Inventory inventory = event.getInventory();
		// Matches by title, so any inventory with this title counts. getClickedInventory is null
		// for clicks outside the window, and clicked is null for an empty slot.
		if(inventory.getName().equals(Main.reportlist.getName()) && event.getClickedInventory() != null && clicked != null) {
			// The report item type is read from config each time, so it matches what Main used
			// when building the items.
			if(clicked.getType() == Material.getMaterial(main.getItem())) {
				event.setCancelled(true);
				// An item of this type in the player's own half is only kept from being taken.
				if(!inventory.equals(event.getClickedInventory())) {
					return;
				}
				if(CT == ClickType.RIGHT) {
					p.closeInventory();
					// The name is the display name with its colour codes removed, which is the
					// PlayerReported prefix text followed by the reported name.
					if(Bukkit.getPlayerExact(ChatColor.stripColor(clicked.getItemMeta().getDisplayName())) != null) {
					  p.teleport(Bukkit.getPlayer(ChatColor.stripColor(clicked.getItemMeta().getDisplayName())).getLocation());
					  String tp = main.getConfig().getString("Messages.TeleportToTarget").replace("&", "§").replace("%TARGET%", clicked.getItemMeta().getDisplayName());
					  p.sendMessage(tp);
				} else {
					String to = main.getConfig().getString("Messages.TargetOffline").replace("&", "§").replace("%TARGET%", clicked.getItemMeta().getDisplayName());
				    p.sendMessage(to);
			    }
				} else if(CT == ClickType.SHIFT_LEFT) {
					String date = null;
					try {
					// Takes the third lore line written by addInventoryANDConfig, removes the
					// configured Date text and then the colour codes, to get back the YAML key.
					date = ChatColor.stripColor(clicked.getItemMeta().getLore().get(2).replace(main.getItemInfo("Date"), ""));
					} catch (NumberFormatException ex) {
						return;
					}
					// Inventory.remove takes out every stack equal to the clicked one.
					inventory.remove(clicked);
					main.removeConfig(date);
					main.sendMessage(p, "ReportCompleted");
				}
			} else if(clicked.getType() == Material.getMaterial(this.main.getConfig().getString("ItemHelpOnMenu.Item"))) {
                event.setCancelled(true);
            }
		}
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		// Only the reported list is cleared here; a player who quits keeps their place in the
		// reporter list.
		if(main.getReported().contains(p)) {
			main.getReported().remove(p);
		}
	}
	
}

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

@SuppressWarnings("deprecation")
public class MainListener implements Listener{
	
	private Main main;
	
	public MainListener(Main main){
		this.main = main;
	}

	@EventHandler
	@SuppressWarnings("deprecation")
	public void onInventoryClick(InventoryClickEvent event) {
		Player p = (Player)event.getWhoClicked();
		ClickType CT = event.getClick();
		ItemStack clicked = event.getCurrentItem();
		Inventory inventory = event.getInventory();
		// Any inventory with the same title is handled as the report menu.
		if (inventory.getName().equals(Main.reportlist.getName())) {
			 // A click outside the window has no clicked inventory, and one on an empty slot no item;
			 // both are ignored.
			 if(event.getClickedInventory() != null && clicked != null){
				 // Items of this type in the player's own half of the view match too. The cancel
				 // keeps them from being taken, and only the menu's own items are acted on.
				 if(clicked.getType() == Material.getMaterial(main.getItem())){
					event.setCancelled(true);
					if(!inventory.equals(event.getClickedInventory())){
						return;
					}
					if(CT == ClickType.RIGHT){ //Teleport
						p.closeInventory();
						// The display name, with colour codes stripped, is used as the player
						// name.
						if(Bukkit.getPlayerExact(ChatColor.stripColor(clicked.getItemMeta().getDisplayName())) != null){ //Player Online
							p.teleport(Bukkit.getPlayer(ChatColor.stripColor(clicked.getItemMeta().getDisplayName())).getLocation());
							String tp = main.getConfig().getString("Messages.TeleportToTarget").replace("&", "§").replace("%TARGET%", clicked.getItemMeta().getDisplayName());
							p.sendMessage(tp);
						}else{
							String to = main.getConfig().getString("Messages.TargetOffline").replace("&", "§").replace("%TARGET%", clicked.getItemMeta().getDisplayName());
							p.sendMessage(to);
						}
					}else if(CT == ClickType.SHIFT_LEFT){ //Complete
						// Stripping the ID prefix and colour codes from lore line 0 leaves just
						// the report number.
						int idreport = Integer.parseInt(ChatColor.stripColor(clicked.getItemMeta().getLore().get(0).replace(main.getItemInfo("ID"), "")));
						inventory.remove(clicked);
						if(main.getConfig().getBoolean("UseMySql")){
							main.sql.setComplete(idreport);
						}
						// With MySQL on, both the database and the file are marked complete.
						main.setReportComplete(idreport);
						main.sendMessage(p, "ReportCompleted");
					}
				}else if(clicked.getType() == Material.getMaterial(main.getConfig().getString("ItemHelpOnMenu.Item"))){ 
					event.setCancelled(true);
				}
			}
		}
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e){
		Player p = e.getPlayer();
		if(main.getReported().contains(p)){
			main.getReported().remove(p);
		}
	}
}

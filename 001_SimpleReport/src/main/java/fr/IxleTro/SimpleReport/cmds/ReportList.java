/*
 * Runs /reportlist for players only. With no arguments it opens the shared menu, if the sender has
 * the permission. "clear" deletes every stored report, empties the menu and puts the help item
 * back; "reload" reloads config.yml. Each action checks its own permission.
 */
package fr.IxleTro.SimpleReport.cmds;

import fr.IxleTro.SimpleReport.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReportList implements CommandExecutor {
	
	private Main main;
	
	public ReportList(Main main) {
		this.main = main;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)) {
			main.sendMessage(sender, "OnlyPlayer");
			return false;
		}
		Player p = (Player) sender;
		// Without the permission nothing happens and no message is sent.
		if(main.hasPermission(p, "ReportListMenu") && args.length == 0) {
			p.openInventory(Main.reportlist);
		}
		if(args.length == 1) {
			if(args[0].equalsIgnoreCase("clear")) {
				if(main.hasPermission(p, "ClearReports")) {
				if(main.Config().contains("REPORTS")) {
					main.Config().set("REPORTS", null);
					// clear() empties all 54 slots, including the help item, so addHelpItem puts
					// it back.
					Main.reportlist.clear();
					main.addHelpItem();
					main.sendMessage(p, "ClearReports");
					main.saveConfig();
				} else {
					main.sendMessage(p, "AlreadyClear");
					}
				} else {
				    main.sendMessage(p, "NoPerm");
				}
		} else if(args[0].equalsIgnoreCase("reload")) {
			if(main.hasPermission(p, "ReloadConfig")) {
				// Only config.yml is reloaded; the reports file and the menu stay as they are.
				main.reloadConfig();
				main.sendMessage(p, "ReloadConfig");
			} else {
				main.sendMessage(p, "NoPerm");
			}
		}
	}
		// Returns true in every case here, so Bukkit never shows the usage text for this command.
		return true;
	}

}

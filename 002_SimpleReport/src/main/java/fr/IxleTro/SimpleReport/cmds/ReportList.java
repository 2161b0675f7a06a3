/*
 * Player-only command: with no arguments it opens the shared report menu, and with one argument it
 * either wipes stored reports or reloads the configuration, each behind its own permission.
 */
package fr.IxleTro.SimpleReport.cmds;

import fr.IxleTro.SimpleReport.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReportList implements CommandExecutor
{
	private Main main;
	public ReportList (Main main)
	{
		this.main = main;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if (!(sender instanceof Player))
		{
			main.sendMessage(sender, "OnlyPlayer");
			return false;
		}
		Player p = (Player) sender;
		// Without the menu permission a bare command does nothing and still returns true, so no
		// usage message appears.
		if (main.hasPermission(p, "ReportListMenu") && args.length == 0)
		{
			p.openInventory(Main.reportlist);
		}
		// Subcommand names match in any letter case.
		if (args.length == 1)
		{
			if (args[0].equalsIgnoreCase("clear"))
			{
				if(main.hasPermission(p, "ClearReports"))
				{
					// Clearing removes the stored reports, empties the menu and then puts the help item
					// back into it.
					if(main.Config().contains("REPORTS"))
					{
						main.Config().set("REPORTS", null);
						main.saveConfig();
						Main.reportlist.clear();
						main.addHelpItem();
						main.sendMessage(p, "ClearReports");
					}
					else
					{
						main.sendMessage(p, "AlreadyClear");
					}
				}
				else
				{
					main.sendMessage(p, "NoPerm");
				}
			}
			else if (args[0].equalsIgnoreCase("reload"))
			{
				if(main.hasPermission(p, "ReloadConfig"))
				{
					main.reloadConfig();
					main.sendMessage(p, "ReloadConfig");
				}
				else
				{
					main.sendMessage(p, "NoPerm");
				}
			}
		}
		// Any other argument or argument count also ends here silently.
		return true;
	} 
}

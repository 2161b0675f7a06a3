/*
 * Handles the player-only report command: it checks the arguments and cooldowns, tells the
 * reporter and every permitted player about the report, then stores it. Repeat reports are blocked
 * through the plugin-wide reported and reporter collections, which this command fills and the two
 * wait tasks started here are given.
 */
package fr.IxleTro.SimpleReport.cmds;

import fr.IxleTro.SimpleReport.Main;
import fr.IxleTro.SimpleReport.task.ReportedWaitTask;
import fr.IxleTro.SimpleReport.task.ReporterWaitTask;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReportCommand implements CommandExecutor
{	
	private Main main;
	public ReportCommand (Main main)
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
		if(args.length == 0)
		{
			main.sendMessage(p, "NeedPlayerReason");
			return false;

		}
		// A first argument that names no online player skips both branches and ends in the silent
		// false at the bottom.
		if(args.length == 1 && Bukkit.getPlayer(args[0]) != null)
		{
			main.sendMessage(p, "NeedReason");
			return false;
		}
		if (args.length > 1 && Bukkit.getPlayer(args[0]) != null)
		{
			StringBuilder reason = new StringBuilder();
			Player target = Bukkit.getPlayer(args[0]);
			if (!main.getReported().contains(target))
			{
				if (!main.getReporter().contains(p))
				{
					if(target != p)
					{
						// Joins every word after the name with a trailing space, so "grief my
						// house" becomes "grief my house ".
						for (int i = 1; i < args.length; i++)
						{
						    reason.append(args[i]);
						    reason.append(" ");
						}
						// Ampersands are converted before placeholders are filled, so any in a
						// name or reason stay as typed.
						String rs = main.getConfig().getString("Messages.ReportSave").replace("&", "§").replace("%TARGET%", target.getName());
						String rn = main.getConfig().getString("Messages.ReportNotify").replace("&", "§").replace("%PLAYER%", p.getName()).replace("%TARGET%", target.getName()).replace("%REASON%", reason.toString());
				    	p.sendMessage(rs);
				    	for(Player player: Bukkit.getOnlinePlayers())
				    	{
				    		if(main.hasPermission(player, "NotifyReport"))
				    		{
				    			player.sendMessage(rn);
				    		}
				    	}
				    	// The report is saved before the players join the collections; MySQL
				    	// storage happens only when UseMySql is true.
				    	main.addInventoryANDConfig(target.getName(), reason.toString(), p.getName(), main.getDate());
						main.getReported().add(target);
						main.getReporter().add(p);
						if(main.getConfig().getBoolean("UseMySql"))
						{
							main.sql.addReport(main.id, target, reason.toString(), p, main.getDate());
						}
						// Both tasks start after 20 ticks and repeat every 20, each with its own
						// timer length from the plugin.
						ReportedWaitTask task = new ReportedWaitTask(target, main, main.getTimer("Reported"));
						task.runTaskTimer(main, 20L, 20L);
						ReporterWaitTask task2 = new ReporterWaitTask(p, main, main.getTimer("Reporter"));
						task2.runTaskTimer(main, 20L, 20L);
						return true;
					}
					else
					{
						main.sendMessage(p, "ReportHimSelf");
						return false;
					}
				}
				else
				{
					main.sendMessage(p, "WaitBeforeNewReport");
					return false;
				}
			}
			else
			{
				main.sendMessage(p, "AlreadyReported");
				return false;
			}
	    }
		return false;
	}
}

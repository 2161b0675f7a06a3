/*
 * Runs /report <player> <reason...> for players only. It checks, in order, that the target is
 * online, is not already reported, is not the reporter and that the reporter is not waiting. It
 * then builds the reason, messages the reporter and every online player with the NotifyReport
 * permission, stores the report and puts both players in their cooldown lists. Two tasks are
 * started for those cooldowns, each running once a second with its configured wait.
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

public class ReportCommand implements CommandExecutor {
	
	private Main main;
	
	public ReportCommand(Main main) {
		this.main = main;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)) {
			main.sendMessage(sender, "OnlyPlayer");
			return false;
		}
		Player p = (Player) sender;
		if(args.length == 0) {
			main.sendMessage(p, "NeedPlayerReason");
			return false;
		}
		// Bukkit.getPlayer matches name prefixes, so a partial name can pick an online player.
		if(args.length == 1 && Bukkit.getPlayer(args[0]) != null) {
			main.sendMessage(p, "NeedReason");
			return false;
		}
		// When no online player matches args[0], no branch sends a message and the method falls
		// through to return false.
		if(args.length > 1 && Bukkit.getPlayer(args[0]) != null) {
			StringBuilder reason = new StringBuilder();
			Player target = Bukkit.getPlayer(args[0]);
			if(!main.getReported().contains(target)) {
				if(!main.getReporter().contains(p)) {
					if(target != p) {
			for(int i = 1 ; i < args.length ; i++) {
				// Each word gets a space after it, so "a b" gives "a b " with a trailing space.
				reason.append(args[i]).append(" ");
			}
			String rs = main.getConfig().getString("Messages.ReportSave").replace("&", "§").replace("%TARGET%", target.getName());
			String rn = main.getConfig().getString("Messages.ReportNotify").replace("&", "§").replace("%PLAYER%", p.getName()).replace("%TARGET%", target.getName()).replace("%REASON%", reason.toString());
			p.sendMessage(rs);
			for(Player player : Bukkit.getOnlinePlayers()) {
				if(main.hasPermission(player, "NotifyReport")) {
					player.sendMessage(rn);
				}
			}
			// getDate gives a key that no stored report uses yet.
			main.addInventoryANDConfig(target.getName(), reason.toString(), p.getName(), main.getDate());
			main.getReported().add(target);
			main.getReporter().add(p);
			ReportedWaitTask task = new ReportedWaitTask(target, main, main.getTimer("Reported"));
			// Delay and period of 20 ticks, which is one second at the normal 20 ticks per second;
			// Wait.Reported gives the length.
			task.runTaskTimer(main, 20L, 20L);
			ReporterWaitTask task2 = new ReporterWaitTask(p, main, main.getTimer("Reporter"));
			task2.runTaskTimer(main, 20L, 20L);
			return true;
				} else{
					main.sendMessage(p, "ReportHimSelf");
					return false;
				}
			  } else {
				 main.sendMessage(p, "WaitBeforeNewReport");
			  }
			} else {
				main.sendMessage(p, "AlreadyReported");
			}
		}
		return false;
	}

}

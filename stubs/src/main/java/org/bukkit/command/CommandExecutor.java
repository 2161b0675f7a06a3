// Stand-in of the Bukkit server API (stubs/): only the members that SimpleReport calls.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}

// Stand-in of the Bukkit server API (stubs/): only the members that SimpleReport calls.
package org.bukkit.command;

/** A command that plugin.yml declares, with its usage. */
public class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String usage) {
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Runs the executor; when it returns false the sender gets the usage, as on a server. */
	public void execute(CommandSender sender, String label, String[] args) {
		if (!executor.onCommand(sender, this, label, args) && usage != null) {
			sender.sendMessage(usage.replace("<command>", label));
		}
	}
}

// Stand-in of the Bukkit server API (stubs/): only the members that SimpleReport calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	private long wait;
	private long period;
	private boolean cancelled;

	/** Runs the task after delay ticks, then every period ticks, until it is cancelled. */
	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		this.wait = delay;
		this.period = period;
		plugin.getServer().schedule(this);
	}

	public void cancel() {
		cancelled = true;
	}

	/** Called by the server on each tick; says whether the task is still scheduled. */
	public boolean tick() {
		if (!cancelled && --wait <= 0) {
			wait = period;
			run();
		}
		return !cancelled;
	}
}

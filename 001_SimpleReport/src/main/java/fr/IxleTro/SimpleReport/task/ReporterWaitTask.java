/*
 * Runs as a countdown that drops the reporting player from the plugin's reporter collection once
 * the count is used up, then cancels further runs.
 */
package fr.IxleTro.SimpleReport.task;

import fr.IxleTro.SimpleReport.Main;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ReporterWaitTask extends BukkitRunnable {
    private Main main;
    private Player player;
    private int timer = 0;

    public ReporterWaitTask(Player reporter, Main main, int timer) {
        this.main = main;
        this.player = reporter;
        this.timer = timer;
    }

    @Override
    public void run() {
        // A timer of zero or less on the first run removes the player at once; otherwise each run
        // lowers it by one.
        if(timer <= 0) {
            main.getReporter().remove(player);
            this.cancel();
        }
        timer--;
    }
}

/*
 * Counts down once per scheduled run, then removes the player from the plugin's reported
 * collection and cancels itself so it stops running.
 */
package fr.IxleTro.SimpleReport.task;

import fr.IxleTro.SimpleReport.Main;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ReportedWaitTask extends BukkitRunnable {
    private Main main;
    private Player player;
    private int timer = 0;

    public ReportedWaitTask(Player target, Main main, int timer) {
        this.main = main;
        this.player = target;
        this.timer = timer;
    }

    @Override
    public void run() {
        if(timer <= 0) {
            main.getReported().remove(player);
            this.cancel();
        }
        // This still runs on the final pass after cancel; a starting timer of 3 removes the player
        // on the fourth run.
        timer--;
    }
}

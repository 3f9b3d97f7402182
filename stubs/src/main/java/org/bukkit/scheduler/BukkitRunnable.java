// Stand-in for the Bukkit API (see README): a task that the stand-in server runs as ticks pass.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

import standin.StandInServer;

/**
 * Rescheduling replaces the task; Bukkit throws IllegalStateException.
 */
public abstract class BukkitRunnable implements Runnable {

    /** Runs after delay ticks, then every period ticks. */
    public void runTaskTimer(Plugin plugin, long delay, long period) {
        ((StandInServer) Bukkit.getServer()).schedule(this, delay, period);
    }
}

package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's BukkitRunnable: a task that the stand-in server runs some ticks later.
 */
public abstract class BukkitRunnable implements Runnable {

    /**
     * Bukkit's returns a BukkitTask.
     */
    public void runTaskLater(JavaPlugin plugin, long delay) {
        Bukkit.getServer().schedule(this, delay);
    }
}

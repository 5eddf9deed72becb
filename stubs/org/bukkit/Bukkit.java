package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/**
 * Stand-in for Bukkit's static entry point: hands on to the running stand-in {@link Server}.
 */
public final class Bukkit {
    static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static Player getPlayerExact(String name) {
        return server.getPlayerExact(name);
    }
}

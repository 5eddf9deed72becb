package com.nametagedit.plugin;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the NametagEdit plug-in and its API: sets the prefix and suffix shown around a
 * player's name, or puts back the plain name.
 */
public class NametagEdit extends JavaPlugin {
    private static NametagEdit api;

    @Override
    public void onEnable() {
        api = this;
    }

    public static NametagEdit getApi() {
        return api;
    }

    public void setNametag(Player player, String prefix, String suffix) {
        player.nametag = prefix + player.getName() + suffix;
        System.out.println(ChatColor.stripColor("NametagEdit: " + player.getName() + " shows " + player.nametag));
    }

    /**
     * Always the plain name here; NametagEdit reloads the player's stored nametag.
     */
    public void reloadNametag(Player player) {
        setNametag(player, "", "");
    }
}

package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for a Bukkit player: online or not, the permissions granted to it, the messages it got
 * and the nametag it shows.
 */
public class Player implements CommandSender {
    private final String name;
    public boolean online;
    public final Set<String> permissions = new HashSet<>();
    public final List<String> messages = new ArrayList<>();
    public String nametag;

    public Player(String name) {
        this.name = name;
        this.nametag = name;
    }

    public String getName() {
        return name;
    }

    public boolean isOnline() {
        return online;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[to " + name + "] " + ChatColor.stripColor(message));
    }

    @Override
    public boolean hasPermission(String node) {
        // Only granted nodes count here; Bukkit also weighs permission defaults and operator
        // status.
        return permissions.contains(node);
    }
}

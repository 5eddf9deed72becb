package ru.tehkode.permissions;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

/**
 * Stand-in for PermissionsEx's permission manager: one user per player name, made on first use.
 */
public class PermissionManager {
    private final Map<String, PermissionUser> users = new HashMap<>();

    public PermissionUser getUser(String name) {
        return users.computeIfAbsent(name, PermissionUser::new);
    }

    public PermissionUser getUser(Player player) {
        return getUser(player.getName());
    }
}

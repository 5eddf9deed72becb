package ru.TorviVel.SimplePerms;

import java.util.HashMap;
import java.util.Map;

import ru.TorviVel.SimplePerms.Entity.SimpleUser;

/**
 * Stand-in for SimplePerms' permission manager: one user per name, made on first use.
 */
public class PermissionManager {
    private final Map<String, SimpleUser> users = new HashMap<>();

    public SimpleUser getUser(String name) {
        return users.computeIfAbsent(name, SimpleUser::new);
    }
}

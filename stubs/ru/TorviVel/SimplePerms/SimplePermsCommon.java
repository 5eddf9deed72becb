/*
 * One shared in-memory user manager, replaced on plug-in enable.
 */
package ru.TorviVel.SimplePerms;

import ru.TorviVel.SimplePerms.Entity.SimpleGroup;

/**
 * Stand-in for SimplePerms' static entry point.
 */
public final class SimplePermsCommon {
    static PermissionManager permissionManager = new PermissionManager();

    private SimplePermsCommon() {
    }

    public static PermissionManager getPermissionNamager() {
        return permissionManager;
    }

    public static EventFactory getEventFactory() {
        return new EventFactory();
    }

    public static SimpleGroup getUserGroup(String name) {
        return new SimpleGroup(permissionManager.getUser(name).getGroup());
    }
}

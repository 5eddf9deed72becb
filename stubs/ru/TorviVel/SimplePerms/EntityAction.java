package ru.TorviVel.SimplePerms;

/**
 * Stand-in for SimplePerms' entity actions: what changed on a user or group.
 */
public enum EntityAction {
    OPTIONS_CHANGED, PARENTS_CHANGED
}

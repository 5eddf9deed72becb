package ru.TorviVel.SimplePerms.Entity;

/**
 * Stand-in for a SimplePerms entity: a user or a group.
 */
public interface SimpleEntity {

    enum Type {
        USER, GROUP
    }

    Type getType();
}

package ru.TorviVel.SimplePerms.Bukkit.Events;

import org.bukkit.event.Event;

import ru.TorviVel.SimplePerms.Entity.SimpleEntity;
import ru.TorviVel.SimplePerms.EntityAction;

/**
 * Stand-in for SimplePerms' Bukkit event: an action on a user or group.
 */
public class EntityActionEvent extends Event {
    private final SimpleEntity entity;
    private final EntityAction action;

    public EntityActionEvent(SimpleEntity entity, EntityAction action) {
        this.entity = entity;
        this.action = action;
    }

    public SimpleEntity getEntity() {
        return entity;
    }

    public EntityAction getAction() {
        return action;
    }
}

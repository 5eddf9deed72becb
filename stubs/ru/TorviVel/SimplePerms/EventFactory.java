package ru.TorviVel.SimplePerms;

import org.bukkit.Bukkit;

import ru.TorviVel.SimplePerms.Bukkit.Events.EntityActionEvent;
import ru.TorviVel.SimplePerms.Entity.SimpleEntity;

/**
 * Stand-in for SimplePerms' event factory: tells Bukkit listeners what changed on an entity.
 */
public class EventFactory {

    public void callEntityEvent(SimpleEntity entity, EntityAction action) {
        Bukkit.getPluginManager().callEvent(new EntityActionEvent(entity, action));
    }
}

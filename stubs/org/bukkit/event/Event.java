package org.bukkit.event;

/**
 * Stand-in for Bukkit's Event: what the plug-in manager hands to listeners.
 */
public abstract class Event {
}

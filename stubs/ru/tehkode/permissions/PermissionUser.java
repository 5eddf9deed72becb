/*
 * Keeps one user's group, prefix, suffix and string options in memory, ignoring every world
 * argument.
 */
package ru.tehkode.permissions;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.ChatColor;

/**
 * Stand-in for a PermissionsEx user: its group (at first "default"), own prefix and suffix, and own
 * options, kept as strings. The world is always null here.
 */
public class PermissionUser {
    private final String name;
    private String group = "default";
    private String prefix;
    private String suffix;
    private final Map<String, String> options = new TreeMap<>();

    public PermissionUser(String name) {
        this.name = name;
    }

    public String getOwnOption(String key, String world, String def) {
        return options.getOrDefault(key, def);
    }

    public Boolean getOwnOptionBoolean(String key, String world, Boolean def) {
        String value = options.get(key);
        return value == null ? def : Boolean.valueOf(value);
    }

    public Integer getOwnOptionInteger(String key, String world, Integer def) {
        String value = options.get(key);
        return value == null ? def : Integer.valueOf(value);
    }

    /** A null value removes the option. */
    public void setOption(String key, String value, String world) {
        if (value == null) options.remove(key);
        else options.put(key, value);
    }

    public String getOwnPrefix() {
        return prefix;
    }

    public String getOwnSuffix() {
        return suffix;
    }

    public void setPrefix(String prefix, String world) {
        this.prefix = prefix;
    }

    public void setSuffix(String suffix, String world) {
        this.suffix = suffix;
    }

    public String[] getGroupNames() {
        return new String[] {group};
    }

    public void setGroup(String group) {
        this.group = group;
    }

    /**
     * This stub only prints the state, whereas PermissionsEx's save writes the user to its
     * backend.
     */
    public void save() {
        System.out.println(ChatColor.stripColor("PermissionsEx saved " + name + ": prefix=" + prefix + " suffix=" + suffix + " " + options));
    }
}

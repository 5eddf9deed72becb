/*
 * Keeps one user's group, prefix, suffix and options in memory. The typed getters parse a stored
 * value's string form. Saving only prints the state with colour codes stripped.
 */
package ru.TorviVel.SimplePerms.Entity;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.ChatColor;

/**
 * Stand-in for a SimplePerms user: its group (at first "default"), prefix, suffix and own options,
 * kept as given. The typed getters also read a value stored as a string.
 */
public class SimpleUser implements SimpleEntity {
    private final String name;
    private String group = "default";
    private String prefix;
    private String suffix;
    private final Map<String, Object> options = new TreeMap<>();

    public SimpleUser(String name) {
        this.name = name;
    }

    @Override
    public Type getType() {
        return Type.USER;
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public Object getOwnOption(String key, Object def) {
        return options.getOrDefault(key, def);
    }

    public String getOwnStringOption(String key, String def) {
        Object value = options.get(key);
        return value == null ? def : value.toString();
    }

    public Boolean getOwnBooleanOption(String key, Boolean def) {
        Object value = options.get(key);
        return value == null ? def : Boolean.valueOf(value.toString());
    }

    public Integer getOwnIntOption(String key, Integer def) {
        Object value = options.get(key);
        return value == null ? def : Integer.valueOf(value.toString());
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void save() {
        System.out.println(ChatColor.stripColor("SimplePerms saved " + name + ": prefix=" + prefix + " suffix=" + suffix + " " + options));
    }
}

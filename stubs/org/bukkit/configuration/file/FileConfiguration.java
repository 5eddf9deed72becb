package org.bukkit.configuration.file;

import java.util.Map;

/**
 * Stand-in for Bukkit's FileConfiguration: the top-level keys of a plug-in's config.yml.
 */
public class FileConfiguration {
    private final Map<String, Object> values;

    public FileConfiguration(Map<String, Object> values) {
        this.values = values == null ? Map.of() : values;
    }

    /**
     * Absent keys give null, not the bundled config.yml default.
     */
    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public int getInt(String key, int def) {
        return values.get(key) instanceof Number n ? n.intValue() : def;
    }
}

package org.bukkit.plugin;

/**
 * Stand-in for Bukkit's PluginDescriptionFile: a plug-in's name and version, as plugin.yml gives
 * them.
 */
public class PluginDescriptionFile {
    private final String name;
    private final String version;

    public PluginDescriptionFile(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getFullName() {
        return name + " v" + version;
    }
}

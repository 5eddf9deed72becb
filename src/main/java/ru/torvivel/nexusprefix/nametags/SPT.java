/*
 * Stores the tab prefix, suffix and priority as permission options through the given Properties
 * backend, saves them, then calls updateTag on the tags plugin.
 */
package ru.torvivel.nexusprefix.nametags;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import ru.torvivel.nexusprefix.properties.Properties;
import ru.torvivel.spermtags.SPermTagsPlugin;

public class SPT implements Nametags {
    private Properties properties;
    public SPT(Properties properties) {
        this.properties = properties;
    }

    @Override
    public void setNametag(Player player, String prefix, String suffix, int priority) {
        // A priority of -1 leaves any existing priority option as it is.
        if (priority != -1)
            this.properties.setOrRemoveProperty(player, "priority", priority);
        this.properties.setOrRemoveProperty(player, "tabprefix", prefix);
        this.properties.setOrRemoveProperty(player, "tabsuffix", suffix);
        // Saves before updateTag so the values are stored when the tag is refreshed.
        this.properties.save(player);

        JavaPlugin.getPlugin(SPermTagsPlugin.class).updateTag(player);
    }

    @Override
    public void resetNametag(Player player) {
        // Reset only refreshes; the tab options themselves are removed or restored by the plugin's
        // deactivate.
        JavaPlugin.getPlugin(SPermTagsPlugin.class).updateTag(player);
    }
}

/*
 * Sets the tab prefix and suffix through the NametagEdit API. Setting runs as a task five ticks
 * later, resetting happens at once, and the priority argument is ignored.
 */
package ru.torvivel.nexusprefix.nametags;

import com.nametagedit.plugin.NametagEdit;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import ru.torvivel.nexusprefix.NexusPrefixPlugin;

public class NTE implements Nametags {

    @Override
    public void setNametag(Player player, String prefix, String suffix, int priority) {
        new BukkitRunnable() {
            @Override
            public void run() {
                NametagEdit.getApi().setNametag(player, prefix, suffix);
            }
        }.runTaskLater(NexusPrefixPlugin.getInstance(), 5L);
    }

    @Override
    public void resetNametag(Player player) {
        NametagEdit.getApi().reloadNametag(player);
    }
}

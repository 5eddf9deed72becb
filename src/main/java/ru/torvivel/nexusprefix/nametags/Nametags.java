/*
 * Hides which plugin sets and clears a player's tab-list nametag.
 */
package ru.torvivel.nexusprefix.nametags;

import org.bukkit.entity.Player;

public interface Nametags {

    void setNametag(Player player, String prefix, String suffix, int priority);

    void resetNametag(Player player);
}

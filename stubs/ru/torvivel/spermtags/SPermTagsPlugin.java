package ru.torvivel.spermtags;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import ru.TorviVel.SimplePerms.Entity.SimpleUser;
import ru.TorviVel.SimplePerms.SimplePermsCommon;

/**
 * Stand-in for the SPermTags plug-in: builds a player's nametag from their SimplePerms options
 * tabprefix, tabsuffix and priority.
 */
public class SPermTagsPlugin extends JavaPlugin {

    public void updateTag(Player player) {
        SimpleUser user = SimplePermsCommon.getPermissionNamager().getUser(player.getName());
        player.nametag = user.getOwnStringOption("tabprefix", "") + player.getName() + user.getOwnStringOption("tabsuffix", "");
        System.out.println(ChatColor.stripColor("SPermTags: " + player.getName() + " shows " + player.nametag
                + " (priority " + user.getOwnIntOption("priority", 0) + ")"));
    }
}

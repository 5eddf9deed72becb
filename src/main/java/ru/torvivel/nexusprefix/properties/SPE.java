/*
 * Backs Properties with the SimplePerms user options map and listens for its entity events. Option
 * changes edit the map in place, and save stores the user and fires an OPTIONS_CHANGED event. When
 * a user's parents change, the listener calls the plugin's deactivate for that player, so the
 * disguise is handled then and not only at the next join.
 */
package ru.torvivel.nexusprefix.properties;

import com.google.common.base.Preconditions;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import ru.TorviVel.SimplePerms.Bukkit.Events.EntityActionEvent;
import ru.TorviVel.SimplePerms.Entity.SimpleEntity;
import ru.TorviVel.SimplePerms.Entity.SimpleUser;
import ru.TorviVel.SimplePerms.EntityAction;
import ru.TorviVel.SimplePerms.PermissionManager;
import ru.TorviVel.SimplePerms.SimplePermsCommon;
import ru.torvivel.nexusprefix.NexusPrefixPlugin;

public class SPE implements Properties, Listener {
    private PermissionManager pman;

    public SPE() {
        pman = SimplePermsCommon.getPermissionNamager();
        // Registration uses the plugin instance, so this constructor must run after onEnable has
        // set it.
        Bukkit.getPluginManager().registerEvents(this, NexusPrefixPlugin.getInstance());
    }

    @Override
    public String getStringProperty(Player p, String key, String def) {
        return getUser(p).getOwnStringOption(key, def);
    }

    @Override
    public Boolean getBooleanProperty(Player p, String key, Boolean def) {
        return getUser(p).getOwnBooleanOption(key, def);
    }

    @Override
    public Integer getIntegerProperty(Player p, String key, Integer def) {
        return getUser(p).getOwnIntOption(key, def);
    }

    @Override
    public Object getProperty(Player p, String key, Object def) {
        return getUser(p).getOwnOption(key, def);
    }

    @Override
    public Object setOrRemoveProperty(Player p, String key, Object value) {
        Preconditions.checkNotNull(p, "Player cannot be null");
        Preconditions.checkNotNull(key, "Key cannot be null");

        SimpleUser user = getUser(p);
        // Writes go straight into the map returned by getOptions, where null removes the key. Map
        // put and remove both return the earlier value, which meets the previous-value contract.
        return value == null ? user.getOptions().remove(key) : user.getOptions().put(key, value);
    }

    @Override
    public void save(Player player) {
        SimpleUser user = getUser(player);
        user.save();

        // Fires the event only after the user has been stored.
        SimplePermsCommon.getEventFactory().callEntityEvent(user, EntityAction.OPTIONS_CHANGED);
    }

    @Override
    public String getPrefix(Player p) {
        return getUser(p).getPrefix();
    }

    @Override
    public String getSuffix(Player p) {
        return getUser(p).getSuffix();
    }

    @Override
    public void setPrefix(Player p, String prefix) {
        getUser(p).setPrefix(prefix);
    }

    @Override
    public void setSuffix(Player p, String suffix) {
        getUser(p).setSuffix(suffix);
    }

    @Override
    public String getGroup(Player player) {
        return SimplePermsCommon.getUserGroup(player.getName()).getId();
    }

    public SimpleUser getUser(Player p) {
        // Users are looked up by player name.
        return pman.getUser(p.getName());
    }

    @EventHandler
    public void onGroupChanged(EntityActionEvent e) {
        if (e.getEntity().getType() == SimpleEntity.Type.USER) {
            // Only user entities whose parents changed are handled; deactivate ignores the null
            // this may pass for a player who is offline.
            if (e.getAction() == EntityAction.PARENTS_CHANGED) {
                NexusPrefixPlugin.getInstance().deactivate(getPlayer(e.getEntity()));
            }
        }
    }

    public Player getPlayer(SimpleEntity ent) {
        // Group entities and users without a name give null, and getPlayerExact also gives null
        // for a user who is not online.
        if (ent.getType() != SimpleEntity.Type.GROUP && ((SimpleUser)ent).getName() != null)
            return Bukkit.getPlayerExact(((SimpleUser)ent).getName());
        return null;
    }
}

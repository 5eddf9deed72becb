/*
 * Maps the Properties calls onto a PermissionsEx user. Options are read and written as the user's
 * own string values with a null world argument, and prefix, suffix and save go straight to the
 * user object.
 */
package ru.torvivel.nexusprefix.properties;

import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionManager;
import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class PEX implements Properties {
    private PermissionManager pman;

    public PEX() {
        pman = PermissionsEx.getPermissionManager();
    }

    @Override
    public String getStringProperty(Player p, String key, String def) {
        // The Own variants read values set on the user rather than inherited ones.
        return pman.getUser(p).getOwnOption(key, null, def);
    }

    @Override
    public Boolean getBooleanProperty(Player p, String key, Boolean def) {
        return pman.getUser(p).getOwnOptionBoolean(key, null, def);
    }

    @Override
    public Integer getIntegerProperty(Player p, String key, Integer def) {
        return pman.getUser(p).getOwnOptionInteger(key, null, def);
    }

    @Override
    public Object getProperty(Player p, String key, Object def) {
        // Every option is a string here, so the default is turned into a string and a stored
        // priority of 25 comes back as "25"; restorePreviousData relies on getting strings.
        return pman.getUser(p).getOwnOption(key ,null, def != null ? String.valueOf(def) : null);
    }

    @Override
    public Object setOrRemoveProperty(Player p, String key, Object value) {
        PermissionUser user = pman.getUser(p);
        // The old value is read before writing, so moveFromPrev can move a value to another key in
        // one step.
        Object prev = user.getOwnOption(key, null, null);
        // A null value is passed through for removal; other values are stored through
        // String.valueOf.
        user.setOption(key, value == null ? null : String.valueOf(value), null);
        return prev;
    }

    @Override
    public void save(Player player) {
        pman.getUser(player).save();
    }

    @Override
    public String getPrefix(Player p) {
        return pman.getUser(p).getOwnPrefix();
    }

    @Override
    public String getSuffix(Player p) {
        return pman.getUser(p).getOwnSuffix();
    }

    @Override
    public void setPrefix(Player p, String prefix) {
        pman.getUser(p).setPrefix(prefix, null);
    }

    @Override
    public void setSuffix(Player p, String suffix) {
        pman.getUser(p).setSuffix(suffix, null);
    }

    @Override
    public String getGroup(Player player) {
        // The first of the user's group names is the group that activate and deactivate compare.
        return pman.getUser(player).getGroupNames()[0];
    }
}

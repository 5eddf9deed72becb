package ru.tehkode.permissions.bukkit;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.PermissionManager;
import ru.tehkode.permissions.PermissionUser;

/**
 * Stand-in for the PermissionsEx plug-in: users kept in memory, and the console's admin lines
 * "group PLAYER GROUP" and "set PLAYER prefix|suffix|OPTION VALUE".
 */
public class PermissionsEx extends JavaPlugin {
    private static PermissionManager permissionManager;

    @Override
    public void onEnable() {
        permissionManager = new PermissionManager();
    }

    public static PermissionManager getPermissionManager() {
        return permissionManager;
    }

    /**
     * PermissionsEx takes these as pex subcommands with argument checks, but this stub uses the
     * label as the action and checks nothing.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        PermissionUser user = permissionManager.getUser(args[0]);
        if (label.equals("group")) user.setGroup(args[1]);
        else if (args[1].equals("prefix")) user.setPrefix(args[2], null);
        else if (args[1].equals("suffix")) user.setSuffix(args[2], null);
        else user.setOption(args[1], args[2], null);
        user.save();
        return true;
    }
}

package ru.TorviVel.SimplePerms;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

import ru.TorviVel.SimplePerms.Entity.SimpleUser;

/**
 * Stand-in for the SimplePerms plug-in: users kept in memory, and the console's admin lines
 * "group PLAYER GROUP", which fires PARENTS_CHANGED as a real group change does, and
 * "set PLAYER prefix|suffix|OPTION VALUE".
 */
public class SimplePermsPlugin extends JavaPlugin {

    @Override
    public void onEnable() {
        SimplePermsCommon.permissionManager = new PermissionManager();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        SimpleUser user = SimplePermsCommon.getPermissionNamager().getUser(args[0]);
        if (label.equals("group")) {
            user.setGroup(args[1]);
            user.save();
            SimplePermsCommon.getEventFactory().callEntityEvent(user, EntityAction.PARENTS_CHANGED);
            return true;
        }
        if (args[1].equals("prefix")) user.setPrefix(args[2]);
        else if (args[1].equals("suffix")) user.setSuffix(args[2]);
        else user.getOptions().put(args[1], args[2]);
        user.save();
        return true;
    }
}

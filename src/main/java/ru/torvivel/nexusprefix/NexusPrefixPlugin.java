/*
 * Lets a player with the use permission switch a disguise on or off by command. Turning it on
 * copies their chat prefix, suffix and nametag options into "prev-" keys, then writes the
 * configured chat and tab values and records a "nexusprefix" flag and their current group. On
 * startup one Properties backend and one Nametags backend are chosen from the installed plugins,
 * and every later method works through those two fields. On join the stored group is checked
 * again: a disguise whose group no longer matches is undone, the join message of a disguised
 * player is hidden, and the tab nametag is reapplied when NTE is in use.
 */
package ru.torvivel.nexusprefix;

import com.google.common.base.Preconditions;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

import ru.torvivel.nexusprefix.nametags.NTE;
import ru.torvivel.nexusprefix.nametags.Nametags;
import ru.torvivel.nexusprefix.nametags.SPT;
import ru.torvivel.nexusprefix.properties.PEX;
import ru.torvivel.nexusprefix.properties.Properties;
import ru.torvivel.nexusprefix.properties.SPE;

public class NexusPrefixPlugin extends JavaPlugin implements Listener {
    /**
     * Set in onEnable and read through getInstance by the backends, which need a plugin for
     * scheduling and listener registration; it is null before enabling.
     */
    private static NexusPrefixPlugin instance;
    /**
     * Assigned in load; after onEnable returns it is non-null, because load throws otherwise.
     */
    public Properties properties;
    public Nametags nametags;

    @Override
    public void onEnable() {
        // Must come before load, because the SPE constructor registers its listener through
        // getInstance.
        instance = this;
        load();
        // The join handlers are registered only after both backends exist, since they use them.
        getServer().getPluginManager().registerEvents(this, this);

    }

    private void load() {
        PluginManager pman = getServer().getPluginManager();
        saveDefaultConfig();
        reloadConfig();

        // The plugin checked first wins, so when both permissions plugins are installed SPE is
        // used rather than PEX.
        if (pman.getPlugin("SimplePerms") != null) {
            this.properties = new SPE();
        } else if (pman.getPlugin("PermissionsEx") != null) {
            this.properties = new PEX();
        }
        // Enabling fails with a NullPointerException when neither permissions plugin is present,
        // as nothing else assigns properties.
        Preconditions.checkNotNull(this.properties, "Could not find compatible permissions plugin");
        getLogger().info("Using " + this.properties.getClass().getSimpleName() + " to handle options");

        if (pman.getPlugin("SPermTags") != null) {
            // SPT writes its tab values as permission options, so it is handed the backend chosen
            // above.
            this.nametags = new SPT(this.properties);
        } else if (pman.getPlugin("NametagEdit") != null) {
            this.nametags = new NTE();
        }

        Preconditions.checkNotNull(this.nametags, "Could not find compatible nametags plugin");
        getLogger().info("Using " + this.nametags.getClass().getSimpleName() + " to handle nametags");
    }

    @EventHandler
    public void onPlayerJoin(final PlayerJoinEvent e) {
        new BukkitRunnable() {
            @Override
            public void run() {
                // The task runs five ticks after the join, so the player may have left by then.
                if (!e.getPlayer().isOnline()) return;

                if (properties.getBooleanProperty(e.getPlayer(), "nexusprefix", false)) {
                    // a stored group that no longer matches means the disguise is stale
                    if (!properties.getGroup(e.getPlayer()).equalsIgnoreCase(
                            properties.getStringProperty(e.getPlayer(), "checkgroup", null))) {
                        getLogger().info("Removing " + e.getPlayer().getName() + "'s disguise data because group " +
                                "has changed or player was disguised by NexusPrefix v1");
                        // A missing or different checkgroup sends deactivate down its discard
                        // branch, e.g. disguised while in vip and now in admin: the saved prefix
                        // is dropped rather than restored.
                        deactivate(e.getPlayer());
                        return;
                    }

                    // Only the NTE backend is reapplied here; SPT keeps its tab values in saved
                    // options instead.
                    if (nametags instanceof NTE)
                        nametags.setNametag(e.getPlayer(), c(getConfig().getString("tabprefix")), c(getConfig().getString("tabsuffix")), getDefaultPriority());
                }
            }
        }.runTaskLater(this, 5L);
    }

    /**
     * MONITOR priority runs after other handlers have set the message, so clearing it here hides a
     * disguised player's join.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerJoinMonitor(PlayerJoinEvent e) {
        if (properties.getBooleanProperty(e.getPlayer(), "nexusprefix", false))
            e.setJoinMessage(null);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // With no arguments the command quietly does nothing.
        if (args.length == 0) return true;
        // The info subcommand is answered before the permission and player checks, so any sender
        // gets it.
        if (args[0].equals("nexpref")) {
            sender.sendMessage(ChatColor.GOLD + this.getDescription().getFullName() + " by " + ChatColor.LIGHT_PURPLE + "PluginAuthor");
            return true;
        }

        if (!sender.hasPermission("nexusprefix.use")) {
            sender.sendMessage(c(getConfig().getString("noperm")));
            return true;
        }

        if (!(sender instanceof Player)) {
            sender.sendMessage("Only players can use this command.");
            return true;
        }

        // Any argument other than on, in any letter case, is treated as off.
        if (args[0].equalsIgnoreCase("on")) {
            Player player = (Player) sender;
            // Without this check a second activation would copy the disguise itself into the prev-
            // keys and lose the real prefix.
            if (properties.getBooleanProperty(player, "nexusprefix", false)) {
                sender.sendMessage(c(getConfig().getString("alreadyon")));
                return true;
            }

            activate(player);
            sender.sendMessage(c(getConfig().getString("messageOn")));
        } else {
            Player player = (Player) sender;
            if (!properties.getBooleanProperty(player, "nexusprefix", false)) {
                sender.sendMessage(c(getConfig().getString("alreadyoff")));
                return true;
            }

            deactivate(player);
            sender.sendMessage(c(getConfig().getString("messageOff")));
        }

        return true;
    }

    /**
     * Order matters: writeCurrentData must copy the real prefix, suffix and tab options into prev-
     * keys before setNametag and setPrefix overwrite them. checkgroup records the group at this
     * moment for the join and deactivate checks, and the final save persists the flag, group and
     * prefix changes.
     */
    public void activate(Player player) {
        if (player == null) return;

        this.properties.writeCurrentData(player);
        this.nametags.setNametag(player,c(getConfig().getString("tabprefix")), c(getConfig().getString("tabsuffix")), getDefaultPriority());
        this.properties.setOrRemoveProperty(player, "nexusprefix", true);
        this.properties.setOrRemoveProperty(player, "masked", "default");
        this.properties.setOrRemoveProperty(player, "checkgroup", this.properties.getGroup(player));
        this.properties.setPrefix(player, c(getConfig().getString("chatprefix")));
        this.properties.setSuffix(player, c(getConfig().getString("chatsuffix")));
        this.properties.save(player);
    }

    /**
     * Reads priority from the config, or 25 when it is missing; SPT skips writing the priority
     * when this is -1.
     */
    public int getDefaultPriority() {
        return getConfig().getInt("priority", 25);
    }


    /**
     * Removing checkgroup returns its stored value. If it still equals the current group, the
     * prev- values are restored. Otherwise, when the group changed or no checkgroup exists, the
     * tab and prev- options are removed and the prefix and suffix are cleared.
     */
    public void deactivate(Player player) {
        // The SPE listener passes null when the changed user is not an online player.
        if (player == null) return;

        String checkGroup = (String) this.properties.setOrRemoveProperty(player, "checkgroup", null);
        if (checkGroup != null && checkGroup.equalsIgnoreCase(this.properties.getGroup(player))) {
            this.properties.restorePreviousData(player);
        } else {
            this.properties.removeProperties(player, "tabprefix", "tabsuffix", "priority", "prev-prefix", "prev-suffix", "prev-tabprefix", "prev-tabsuffix", "prev-priority");
            this.properties.setPrefix(player, null);
            this.properties.setSuffix(player, null);
        }

        this.properties.setOrRemoveProperty(player, "nexusprefix", null);
        this.properties.setOrRemoveProperty(player, "masked", null);
        this.properties.save(player);

        // The nametag is refreshed last, after the options have been saved.
        this.nametags.resetNametag(player);
    }

    /**
     * Turns & colour codes into section-sign codes, so "&cHi" becomes a red "Hi".
     */
    public String c(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    public static NexusPrefixPlugin getInstance() {
        return instance;
    }
}

package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Minecraft server: enables the stand-in plug-ins named on its command line, loads
 * NexusPrefix from plugin.yml, then runs console lines from standard input (README), 20 ticks each.
 */
public class Server {
    private static final Map<String, String> STAND_INS = Map.of(
            "PermissionsEx", "ru.tehkode.permissions.bukkit.PermissionsEx",
            "SimplePerms", "ru.TorviVel.SimplePerms.SimplePermsPlugin",
            "NametagEdit", "com.nametagedit.plugin.NametagEdit",
            "SPermTags", "ru.torvivel.spermtags.SPermTagsPlugin");
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new HashMap<>();
    private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();
    private final File pluginsFolder;
    private final Set<String> commands;
    private long tick;
    /** The server console, which holds every permission. */
    public final CommandSender consoleSender = new CommandSender() {
        public void sendMessage(String message) {
            System.out.println(message);
        }

        public boolean hasPermission(String node) {
            return true;
        }
    };

    public Server(File pluginsFolder, String... standIns) throws ReflectiveOperationException {
        Bukkit.server = this;
        this.pluginsFolder = pluginsFolder;
        for (String name : standIns)
            enable(name, STAND_INS.get(name), "1.0");
        Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        // Only command names are matched; Bukkit also accepts aliases listed in plugin.yml.
        commands = ((Map<String, ?>) yml.get("commands")).keySet();
        enable((String) yml.get("name"), (String) yml.get("main"), String.valueOf(yml.get("version")));
    }

    private void enable(String name, String main, String version) throws ReflectiveOperationException {
        JavaPlugin plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
        plugin.init(name, version, new File(pluginsFolder, name));
        pluginManager.enable(plugin);
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        Server server = new Server(new File("plugins"), args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; server.tick(20)) {
            try {
                server.console(line.trim());
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
        }
    }

    public void console(String line) {
        String[] words = line.split(" +");
        if (words.length > 1 && words[1].startsWith("/")) {
            String label = words[1].substring(1);
            JavaPlugin plugin = pluginManager.getPlugin("NexusPrefix");
            // No command permission from plugin.yml is checked and a false result is ignored,
            // whereas Bukkit refuses the sender or shows the usage text.
            if (plugin == null || !commands.contains(label))
                System.out.println("Unknown command: " + label);
            else
                plugin.onCommand(words[0].equals("console") ? consoleSender : player(words[0]), new Command(), label, Arrays.copyOfRange(words, 2, words.length));
        } else if (words[0].equals("join")) {
            Player player = player(words[1]);
            player.online = true;
            PlayerJoinEvent event = new PlayerJoinEvent(player, player.getName() + " joined the game");
            pluginManager.callEvent(event);
            if (event.getJoinMessage() != null) System.out.println(event.getJoinMessage());
        } else if (words[0].equals("quit")) {
            player(words[1]).online = false;
        } else if (words[0].equals("perm")) {
            player(words[1]).permissions.add(words[2]);
        } else if (words[0].equals("group") || words[0].equals("set")) {
            // an admin's change, which the permissions stand-in that is loaded carries out
            for (JavaPlugin plugin : List.copyOf(pluginManager.getPlugins()))
                if (STAND_INS.containsKey(plugin.getName())) plugin.onCommand(null, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
        } else {
            System.out.println("Unknown console line: " + line);
        }
    }

    /** The player of that name, online or not; made on first use. */
    public Player player(String name) {
        return players.computeIfAbsent(name, Player::new);
    }

    /**
     * Case-sensitive here, and only online players; Bukkit's getPlayerExact ignores case.
     */
    public Player getPlayerExact(String name) {
        Player player = players.get(name);
        return player != null && player.online ? player : null;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public void schedule(Runnable task, long delay) {
        tasks.add(Map.entry(tick + delay, task));
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick++;
            List<Map.Entry<Long, Runnable>> due = tasks.stream().filter(t -> t.getKey() <= tick).toList();
            tasks.removeAll(due);
            due.forEach(t -> t.getValue().run());
        }
    }
}

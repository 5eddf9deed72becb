package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's JavaPlugin: the name, version and data folder the stand-in server gives a
 * plug-in, its config.yml, and the calls a server makes to it.
 */
public class JavaPlugin {
    private String name;
    private PluginDescriptionFile description;
    private File dataFolder;
    private FileConfiguration config;

    /** Called by the stand-in server before onEnable, as Bukkit's plug-in loader would. */
    public final void init(String name, String version, File dataFolder) {
        this.name = name;
        this.description = new PluginDescriptionFile(name, version);
        this.dataFolder = dataFolder;
    }

    public void onEnable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public String getName() {
        return name;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public Logger getLogger() {
        return Logger.getLogger(name);
    }

    /** Copies the bundled config.yml into the data folder when that file is absent. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        dataFolder.mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void reloadConfig() {
        // A missing file throws here; Bukkit's reloadConfig yields an empty config instead.
        try (Reader in = Files.newBufferedReader(new File(dataFolder, "config.yml").toPath())) {
            config = new FileConfiguration(new Yaml().load(in));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        // Bukkit finds the plug-in through the class's plug-in class loader; here the first loaded
        // instance wins.
        return Bukkit.getPluginManager().getPlugins().stream().filter(clazz::isInstance).map(clazz::cast)
                .findFirst().orElseThrow(() -> new IllegalStateException(clazz.getName() + " is not enabled"));
    }
}

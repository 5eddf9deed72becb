package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's plug-in manager: keeps the enabled plug-ins by name and hands each event to
 * the @EventHandler methods whose parameter fits it, in priority order.
 */
public class PluginManager {
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    private record Handler(JavaPlugin plugin, Listener listener, Method method) {
    }

    public JavaPlugin getPlugin(String name) {
        return plugins.get(name);
    }

    public Collection<JavaPlugin> getPlugins() {
        return plugins.values();
    }

    /**
     * Calls onEnable as a server does; an exception leaves the plug-in disabled, its listeners
     * dropped, and is printed with its message.
     */
    public void enable(JavaPlugin plugin) {
        plugins.put(plugin.getName(), plugin);
        try {
            plugin.onEnable();
        } catch (RuntimeException e) {
            System.out.println("Error occurred while enabling " + plugin.getDescription().getFullName() + ": " + e);
            // Bukkit keeps a plug-in that failed to enable, just disabled, so its getPlugin still
            // finds it.
            plugins.remove(plugin.getName());
            handlers.removeIf(h -> h.plugin() == plugin);
        }
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class))
                handlers.add(new Handler(plugin, listener, method));
        }
        handlers.sort(Comparator.comparing(h -> h.method().getAnnotation(EventHandler.class).priority()));
    }

    public void callEvent(Event event) {
        for (Handler h : List.copyOf(handlers)) {
            if (!h.method().getParameterTypes()[0].isInstance(event)) continue;
            try {
                h.method().invoke(h.listener(), event);
            } catch (ReflectiveOperationException e) {
                // Bukkit logs a listener's exception and carries on; here it ends the call at the
                // caller.
                throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e.getCause());
            }
        }
    }
}

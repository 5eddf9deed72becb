/*
 * Defines per-player option storage plus prefix, suffix, group and save. Its default methods build
 * the disguise's save and restore on top of setOrRemoveProperty. writeCurrentData copies the tab
 * options and chat prefix and suffix into "prev-" keys before a disguise overwrites them, and
 * restorePreviousData moves them back and removes those keys. None of these changes is persisted
 * until save is called.
 */
package ru.torvivel.nexusprefix.properties;

import javax.annotation.Nullable;

import org.bukkit.entity.Player;

public interface Properties {

    String getStringProperty(Player player, String key, @Nullable String def);

    Boolean getBooleanProperty(Player player, String key, @Nullable Boolean def);

    Integer getIntegerProperty(Player player, String key, @Nullable Integer def);

    Object getProperty(Player player, String key, @Nullable Object def);

    /**
     * Stores the value, or removes the key when the value is null, and returns the value held
     * before; the move helpers depend on that return.
     */
    Object setOrRemoveProperty(Player player, String key, @Nullable Object value);

    String getPrefix(Player player);

    String getSuffix(Player player);

    void setPrefix(Player player, @Nullable String prefix);

    void setSuffix(Player player, @Nullable String suffix);

    String getGroup(Player player);

    void save(Player player);

    default void writeCurrentData(Player player) {
        moveToPrev(player, "tabprefix", "tabsuffix", "priority");
        setOrRemoveProperty(player, "prev-prefix", getPrefix(player));
        setOrRemoveProperty(player, "prev-suffix", getSuffix(player));
    }

    default void removeProperties(Player player, String... keys) {
        for (String key : keys) {
            setOrRemoveProperty(player, key, null);
        }
    }

    // copies each key's value to its "prev-" counterpart
    default void moveToPrev(Player p, String... keys) {
        for (String key : keys) {
            // A missing key copies null, which also removes any stale prev- entry.
            setOrRemoveProperty(p,"prev-" + key, getProperty(p, key, null));
        }
    }

    // removes each "prev-" key and puts its value back under the original key
    default void moveFromPrev(Player p, String... keys) {
        for (String key : keys) {
            // The inner call removes the prev- key and returns its value, and the outer call
            // writes it back, removing the original key when nothing was saved.
            setOrRemoveProperty(p, key, setOrRemoveProperty(p,"prev-" + key, null));
        }
    }

    default void restorePreviousData(Player player) {
        moveFromPrev(player, "tabprefix", "tabsuffix", "priority");
        // The prefix and suffix are restored through setPrefix and setSuffix rather than as
        // options, so they are taken out of their prev- keys here.
        String prefix = (String) setOrRemoveProperty(player, "prev-prefix", null);
        String suffix = (String) setOrRemoveProperty(player, "prev-suffix", null);
        setPrefix(player, prefix);
        setSuffix(player, suffix);
    }
}

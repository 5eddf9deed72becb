package org.bukkit;

/**
 * Stand-in for Bukkit's chat colours: the two that the plug-in names, and the '&' code translation.
 */
public enum ChatColor {
    GOLD('6'), LIGHT_PURPLE('d');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        // The code letter keeps its case here; Bukkit lowercases it.
        return text.replaceAll(altColorChar + "(?=[0-9a-fk-orA-FK-OR])", "\u00A7");
    }

    /** The text as the stand-in console prints it, without colour codes. */
    public static String stripColor(String text) {
        return text.replaceAll("\u00A7.", "");
    }
}

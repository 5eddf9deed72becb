/*
 * Drives NexusPrefix end to end through a Server built with the plug-ins each test names, feeding
 * it console lines that join or quit players, change their group or options, and run /nexusprefix.
 * Assertions read the backend's Properties, Steve's received messages and his nametag.
 */
package ru.torvivel.nexusprefix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

import ru.torvivel.nexusprefix.nametags.NTE;
import ru.torvivel.nexusprefix.nametags.SPT;
import ru.torvivel.nexusprefix.properties.PEX;
import ru.torvivel.nexusprefix.properties.Properties;
import ru.torvivel.nexusprefix.properties.SPE;

/**
 * Runs the plug-in as the stand-in server loads it, with Steve online and holding nexusprefix.use.
 */
class NexusPrefixPluginTest {
    /**
     * Prefix while disguised; the nametag shows it directly before the name.
     */
    static final String DISGUISE = "\u00A77[Player] ";
    /**
     * Fresh per test, so each config.yml is first copied from the bundled one; start calls within
     * one test share it.
     */
    @TempDir
    File dir;
    Server server;
    Player steve;

    /**
     * Returns null when NexusPrefix failed to enable, since PluginManager drops a plug-in whose
     * onEnable threw; each call also brings a new Steve.
     */
    NexusPrefixPlugin start(String plugins) throws Exception {
        server = new Server(dir, plugins.split(" "));
        steve = server.player("Steve");
        // Granted before the join so the join handler already sees it.
        steve.permissions.add("nexusprefix.use");
        run("join Steve");
        return (NexusPrefixPlugin) server.getPluginManager().getPlugin("NexusPrefix");
    }

    /**
     * Twenty ticks per line let tasks due within them run before the next line.
     */
    void run(String... lines) {
        for (String line : lines) {
            server.console(line);
            server.tick(20);
        }
    }

    String lastMessage() {
        return steve.messages.get(steve.messages.size() - 1);
    }

    @Test
    void startPicksBackendsOrStaysDisabled() throws Exception {
        // With both permission plug-ins loaded, SimplePerms wins.
        NexusPrefixPlugin plugin = start("SimplePerms PermissionsEx SPermTags");
        assertTrue(plugin.properties instanceof SPE && plugin.nametags instanceof SPT);
        plugin = start("PermissionsEx NametagEdit");
        assertTrue(plugin.properties instanceof PEX && plugin.nametags instanceof NTE);
        // Either kind of plug-in alone leaves NexusPrefix disabled.
        assertNull(start("NametagEdit"));
        assertNull(start("PermissionsEx"));
    }

    @Test
    void infoAnswersWithoutPermission() throws Exception {
        start("PermissionsEx NametagEdit");
        // With no permission, the two commands together yield just the version and author line.
        steve.permissions.clear();
        run("Steve /nexusprefix", "Steve /nexusprefix nexpref");
        assertEquals(1, steve.messages.size());
        assertTrue(lastMessage().matches("\u00A76NexusPrefix v\\S+ by \u00A7dPluginAuthor"), lastMessage());
    }

    @ParameterizedTest
    @ValueSource(strings = {"PermissionsEx NametagEdit", "SimplePerms SPermTags"})
    void onKeepsOwnValuesAndPutsDisguise(String plugins) throws Exception {
        Properties properties = start(plugins).properties;
        steve.permissions.clear();
        // Values are stored as typed, & codes included, and must come back unchanged under
        // prev-prefix and prev-tabprefix.
        run("set Steve prefix &a[VIP]", "set Steve tabprefix &b", "Steve /nexusprefix on");
        assertEquals("\u00A7cYou do not have permission to do this.", lastMessage());
        steve.permissions.add("nexusprefix.use");
        run("Steve /nexusprefix on");
        assertEquals("&a[VIP]", properties.getStringProperty(steve, "prev-prefix", null));
        assertEquals("&b", properties.getStringProperty(steve, "prev-tabprefix", null));
        assertEquals(DISGUISE, properties.getPrefix(steve));
        assertEquals("", properties.getSuffix(steve));
        assertEquals(DISGUISE + "Steve", steve.nametag);
        assertTrue(properties.getBooleanProperty(steve, "nexusprefix", false));
        // Both record the group Steve had, which starts as default.
        assertEquals("default", properties.getStringProperty(steve, "masked", null));
        assertEquals("default", properties.getStringProperty(steve, "checkgroup", null));
        assertEquals("\u00A7aYour disguise is now on.", lastMessage());
        run("Steve /nexusprefix on");
        assertEquals("\u00A7cYour disguise is already on.", lastMessage());
        // The console is not a Player; on and off must still not throw.
        assertDoesNotThrow(() -> run("console /nexusprefix on", "console /nexusprefix off"));
    }

    @ParameterizedTest
    @ValueSource(strings = {"PermissionsEx NametagEdit", "SimplePerms SPermTags"})
    void offPutsBackOwnValuesAndLeavesUnsetOnesUnset(String plugins) throws Exception {
        Properties properties = start(plugins).properties;
        run("set Steve prefix &a[VIP]", "set Steve tabprefix &b", "Steve /nexusprefix on", "Steve /nexusprefix off");
        assertEquals("&a[VIP]", properties.getPrefix(steve));
        // No suffix was set, so none is put back, not even the empty one the disguise used.
        assertNull(properties.getSuffix(steve));
        assertEquals("&b", properties.getStringProperty(steve, "tabprefix", null));
        for (String key : List.of("tabsuffix", "priority", "prev-prefix", "prev-tabprefix", "nexusprefix", "masked", "checkgroup"))
            assertNull(properties.getProperty(steve, key, null), key);
        assertFalse(steve.nametag.contains("[Player]"));
        assertEquals("\u00A7aYour disguise is now off.", lastMessage());
        run("Steve /nexusprefix off");
        assertEquals("\u00A7cYour disguise is already off.", lastMessage());
    }

    @Test
    void offAfterGroupChangeClearsPrefixInsteadOfRestoring() throws Exception {
        // PermissionsEx only: under SimplePerms the group change drops the disguise at once.
        Properties properties = start("PermissionsEx NametagEdit").properties;
        // Steve's group changes while disguised, so off clears the prefix instead of putting back
        // &a[VIP].
        run("set Steve prefix &a[VIP]", "Steve /nexusprefix on", "group Steve admin", "Steve /nexusprefix off");
        assertNull(properties.getPrefix(steve));
        assertNull(properties.getProperty(steve, "prev-prefix", null));
    }

    @ParameterizedTest
    @ValueSource(strings = {"PermissionsEx NametagEdit", "SimplePerms SPermTags"})
    void joinHidesMessageAndDropsDisguiseOfChangedGroup(String plugins) throws Exception {
        Properties properties = start(plugins).properties;
        // The group changes while Steve is offline, so the disguise is still on when he returns.
        run("set Steve prefix &a[VIP]", "Steve /nexusprefix on", "quit Steve", "group Steve admin");
        // joins and leaves within 5 ticks: left alone
        steve.online = true;
        // Fired directly so Steve is offline again before any tick runs the plug-in's delayed join
        // work.
        PlayerJoinEvent join = new PlayerJoinEvent(steve, "Steve joined the game");
        server.getPluginManager().callEvent(join);
        steve.online = false;
        server.tick(20);
        assertNull(join.getJoinMessage());
        assertTrue(properties.getBooleanProperty(steve, "nexusprefix", false));
        // Staying online lets that work see the new group and drop the disguise.
        run("join Steve");
        assertNull(properties.getProperty(steve, "nexusprefix", null));
        assertNull(properties.getPrefix(steve));
    }

    @ParameterizedTest
    @CsvSource({"PermissionsEx NametagEdit, \u00A77[Player] Steve", "SimplePerms SPermTags, Steve"})
    void rejoinAppliesNametagAgainOnlyWithNte(String plugins, String nametag) throws Exception {
        start(plugins);
        run("Steve /nexusprefix on", "quit Steve");
        // The plain name again, so only a join that reapplies the nametag brings DISGUISE back.
        steve.nametag = "Steve";
        run("join Steve");
        assertEquals(nametag, steve.nametag);
    }

    @Test
    void groupChangeUnderSimplePermsDropsDisguiseAtOnce() throws Exception {
        Properties properties = start("SimplePerms SPermTags").properties;
        run("set Steve prefix &a[VIP]", "Steve /nexusprefix on");
        // No ticks follow, so the drop happened while the group-change event was handled.
        server.console("group Steve admin");
        assertNull(properties.getProperty(steve, "nexusprefix", null));
        assertNull(properties.getPrefix(steve));
        assertEquals("Steve", steve.nametag);
    }
}

/*
 * Starts the plug-in on a server built by hand with no services registered. Enabling must then
 * disable the plug-in, so its commands refuse and print nothing. The log and Alice's own output
 * stream are both captured to check this.
 */
package com.norsanex.minecraft.plugins.dungeonmaster;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A server without Vault, which the console server always has, so this one is put together by hand.
 */
class PluginWithoutVaultTest {

    @TempDir
    File folder;

    @Test
    void withoutVaultThePluginDisablesItselfAndNoCommandAnswers() throws Exception {
        // The log is captured before enabling, so the test would see an enabled message as well as
        // a disabled one.
        List<String> log = ServerTest.captureLog();
        Server server = new Server();
        // Set before init so that any static lookup through Bukkit reaches this server.
        Bukkit.setServer(server);
        DungeonMasterPlugin plugin = new DungeonMasterPlugin();
        plugin.init(server, new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml")), folder);
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Alice's messages go to her own stream, so an empty stream at the end shows that nothing
        // was sent to her.
        Player player = new Player("Alice", new Location(new World("world"), 0, 64, 0), new PrintStream(printed));
        server.addPlayer(player);

        plugin.onEnable();

        assertTrue(log.contains("[DungeonMaster] v1.0 has been disabled."), log.toString());
        assertFalse(log.contains("[DungeonMaster] v1.0 has been enabled."), log.toString());
        // execute gives false both when no executor was set and when the executor returns false;
        // the empty stream below shows that nothing answered.
        assertFalse(plugin.getCommand("roll").execute(player, "roll", new String[] {"1d20"}));
        assertFalse(plugin.getCommand("character").execute(player, "character", new String[] {"races"}));
        assertTrue(printed.toString().isEmpty(), printed.toString());
    }
}

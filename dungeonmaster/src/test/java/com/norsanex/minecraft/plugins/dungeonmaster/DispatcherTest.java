/*
 * Checks the refusals that every command group shares. It types them through the console server
 * that ServerTest starts, and run returns the printed lines, each prefixed by the receiver's name.
 * Alice, an op with a human fighter, is made once for the whole class. Each test that needs other
 * permissions therefore brings its own player rather than changing hers.
 */
package com.norsanex.minecraft.plugins.dungeonmaster;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The error paths that every command group rests on (PluginDispatcher, PluginCommand and Vault's permissions).
 */
class DispatcherTest extends ServerTest {

    @BeforeAll
    static void start() {
        // Alice is op, so permission checks pass for her and her failures below come from
        // arguments alone.
        run("join Alice", "op Alice", "Alice /character create human fighter");
    }

    @Test
    void noArgumentsOrAnUnknownSubCommand() {
        assertTrue(run("Alice /character").contains("[Alice] Missing or unknown arguments"));
        assertTrue(run("Alice /party fly").contains("[Alice] Missing or unknown arguments"));
        // A create with a race but no class also counts as missing arguments.
        assertTrue(run("Alice /character create human").contains("[Alice] Missing or unknown arguments"));
    }

    @Test
    void noPermission() {
        // Pete joins with neither op nor grants, so he is refused even commands that the console
        // may use.
        run("join Pete");

        assertTrue(run("Pete /character races").contains("[Pete] You do not have permission to do that."));
        assertTrue(run("Pete /roll 1d20").contains("[Pete] You do not have permission to do that."));
    }

    @Test
    void consoleIsRefusedAPlayerOnlyCommand() {
        assertTrue(run("/character view").contains("[CONSOLE] Only a player can do that."));
        assertTrue(run("/character races").contains("[CONSOLE] ---"));
    }

    @Test
    void actingOnAnotherPlayerNeedsTheOthersPermission() {
        run("join Otto", "grant Otto dungeonmaster.character.view", "grant Otto dungeonmaster.character.create",
                "Otto /character create elf rogue");

        assertTrue(run("Otto /character view").contains("[Otto] Race: Elf"));
        // Viewing oneself needs dungeonmaster.character.view; naming another player also needs the
        // .others permission granted below.
        assertTrue(run("Otto /character view Alice").contains("[Otto] You do not have permission to do that."));

        run("grant Otto dungeonmaster.character.view.others");
        assertTrue(run("Otto /character view Alice").contains("[Otto] Name: Alice"));
    }

    @Test
    void unknownPlayer() {
        assertTrue(run("Alice /character view Nobody").contains("[Alice] Cannot find the player Nobody."));
        assertTrue(run("Alice /attack Nobody 1d20").contains("[Alice] Cannot find the player Nobody."));
    }
}

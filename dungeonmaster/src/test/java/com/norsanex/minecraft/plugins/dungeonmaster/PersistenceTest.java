/*
 * Checks that what commands change reaches the JSON files in the plug-in's data folder. It also
 * checks that a second JVM, which restart starts over the same folder, reads that data back. The
 * second test shows that quitting drops a character from PluginStorage and joining loads it again.
 */
package com.norsanex.minecraft.plugins.dungeonmaster;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norsanex.minecraft.plugins.dungeonmaster.storage.PluginStorage;

import org.junit.jupiter.api.Test;

/**
 * Characters, the player list and parties in the data folder's JSON files, and the join and quit listeners that
 * load and drop characters.
 */
class PersistenceTest extends ServerTest {

    @Test
    void characterPlayersAndPartyAreWrittenAndReadBackAfterARestart() throws Exception {
        // 1200 experience is enough to show level 2 when read back; the party skill is checked in
        // parties.json.
        run("join Alice", "op Alice", "Alice /character create human fighter", "Alice /character modify xp 1200",
                "Alice /party create Heroes", "Alice /party join Heroes", "Alice /party skilladd climb Climbing");

        assertTrue(dataFile("DataFiles/Alice.json").contains("\"experience\": 1200"));
        assertTrue(dataFile("players.json").contains("\"Alice\""));
        assertTrue(dataFile("parties.json").contains("\"climb\""));

        // The new JVM starts with nobody online, so Alice must join and be made op again before
        // she types commands.
        String printed = restart("join Alice", "op Alice", "Alice /character view", "Alice /party list",
                "Alice /party skills");

        assertTrue(printed.contains("[Alice] Level: 2"), printed);
        assertTrue(printed.contains("[Alice] Experience: 1200"), printed);
        assertTrue(printed.contains("[Alice] Heroes (Alice)"), printed);
        assertTrue(printed.contains("[Alice] climb Climbing"), printed);
    }

    @Test
    void quitDropsTheCharacterAndJoinLoadsItAgain() {
        run("join Bob", "op Bob", "Bob /character create elf rogue", "Bob /character modify hp -5");

        run("quit Bob");
        // Storage lists players in lower case, so Bob is looked up as bob.
        assertFalse(PluginStorage.getInstance().getPlayers().contains("bob"));

        run("join Bob");
        assertTrue(PluginStorage.getInstance().getPlayers().contains("bob"));
        // The reloaded character keeps its changed health: 15 minus 5 shows as 10/15.
        assertTrue(run("Bob /character view").contains("[Bob] Health: 10/15"));
    }
}

/*
 * Checks the plug-in's start-up and shut-down through the console server. Enabling writes the
 * default data files into plugins/DungeonMaster. A data file changed on disk is read by the next
 * start rather than overwritten.
 */
package com.norsanex.minecraft.plugins.dungeonmaster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * Enable writes the default data files and registers the command groups; disable is logged.
 */
class PluginLifeTest extends ServerTest {

    @Test
    void enableWritesDefaultsAndRegistersEveryCommandGroup() {
        for (String file : new String[] {"config.json", "resources.json", "abilities.json", "classes.json", "gear.json",
                "levels.json", "races.json", "saves.json", "weapons.json"}) {
            assertTrue(new File(folder, "plugins/DungeonMaster/" + file).isFile(), file);
        }
        assertTrue(log.contains("[DungeonMaster] v1.0 has been enabled."), log.toString());

        String printed = run("/dungeonmaster help", "/roll help", "/attack help", "/character help",
                "/party help");
        // Each group's help prints a header containing "Help (1/", so five headers mean all five
        // groups answered.
        assertEquals(5, printed.split("Help \\(1/").length - 1, printed);
    }

    @Test
    void changedDataFileIsKeptAndDisableIsLogged() throws Exception {
        File resources = new File(folder, "plugins/DungeonMaster/resources.json");
        // The console refusal text in resources.json is rewritten; the reply to /roll shows
        // whether the restart kept it.
        Files.write(resources.toPath(), dataFile("resources.json")
                .replace("Only a player can do that.", "Players only!").getBytes(StandardCharsets.UTF_8));

        // The restarted JVM ends with stop, so its disable message is part of what it prints.
        String printed = restart("/roll 1d20");

        assertTrue(printed.contains("[CONSOLE] Players only!"), printed);
        assertTrue(printed.contains("[DungeonMaster] has been disabled."), printed);
    }
}

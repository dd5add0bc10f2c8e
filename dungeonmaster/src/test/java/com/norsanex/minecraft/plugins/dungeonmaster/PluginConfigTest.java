/*
 * Checks PluginConfig, a singleton registry of configurations looked up by class, with no server
 * running. A SettingsConfig is read from a JSON file in a temporary folder, registered, found
 * again and then cleared by reset.
 */
package com.norsanex.minecraft.plugins.dungeonmaster;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.norsanex.minecraft.plugins.assassins.config.PluginConfig;
import com.norsanex.minecraft.plugins.dungeonmaster.config.loader.SettingsConfig;
import com.norsanex.minecraft.plugins.dungeonmaster.io.JsonConfiguration;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * PluginConfig over the plug-in's JSON configurations.
 */
class PluginConfigTest {

    @TempDir
    File folder;

    @Test
    void registerLoadsAndGetConfigFindsByExactClassUntilReset() throws Exception {
        File file = new File(folder, "config.json");
        // The file sets only the combat proximity, which getGlobalCombatProximity must then return
        // as 7.
        Files.write(file.toPath(), "{\"globalCombatProximity\": 7}".getBytes(StandardCharsets.UTF_8));
        SettingsConfig settings = new SettingsConfig(file.getPath());

        PluginConfig.getInstance().register(settings);

        assertSame(settings, PluginConfig.getInstance().getConfig(SettingsConfig.class));
        assertEquals(7, PluginConfig.getInstance().getConfig(SettingsConfig.class).getGlobalCombatProximity());
        // Nothing is registered under JsonConfiguration itself, so it gives null; lookup goes by
        // the exact class passed.
        assertNull(PluginConfig.getInstance().getConfig(JsonConfiguration.class));

        // The singleton outlives the test within the JVM, so without reset a later lookup would
        // still find these settings.
        PluginConfig.getInstance().reset();

        assertNull(PluginConfig.getInstance().getConfig(SettingsConfig.class));
    }
}

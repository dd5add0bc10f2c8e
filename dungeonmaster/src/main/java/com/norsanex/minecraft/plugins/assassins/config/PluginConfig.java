package com.norsanex.minecraft.plugins.assassins.config;

import com.norsanex.minecraft.plugins.dungeonmaster.io.JsonConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * Configuration wrapper that keeps one loaded instance per configuration class.
 */
public class PluginConfig {

    private final Map<Class<?>, JsonConfiguration<?>> configurations = new HashMap<Class<?>, JsonConfiguration<?>>();

    private static final PluginConfig SINGLETON = new PluginConfig();

    /**
     * Get the singleton.
     *
     * @return Configuration wrapper.
     */
    public static PluginConfig getInstance() {
        return SINGLETON;
    }

    private PluginConfig() {
    }

    /**
     * Clear all references to config classes for a reload.
     */
    public void reset() {
        configurations.clear();
    }

    /**
     * Register the given configuration.
     *
     * @param configuration Configuration to manage.
     */
    public void register(JsonConfiguration<?> configuration) {
        configuration.loadConfig();
        // Keyed by runtime class, so registering another instance of the same class replaces the
        // earlier one.
        configurations.put(configuration.getClass(), configuration);
    }

    /**
     * Get an instance of the given config class.
     *
     * @return Instance of the config class.
     */
    public <T> T getConfig(Class<T> configClass) {
        // Lookup is by exact runtime class, so a superclass or interface returns null, as does any
        // class not registered since the last reset.
        return configClass.cast(configurations.get(configClass));
    }

}

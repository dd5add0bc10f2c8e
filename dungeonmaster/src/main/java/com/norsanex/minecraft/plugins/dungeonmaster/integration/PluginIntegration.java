package com.norsanex.minecraft.plugins.dungeonmaster.integration;

import org.bukkit.plugin.Plugin;

/**
 * Plugin integration abstract class to make dealing with plugins that may or may not be installed easier.
 * <p>
 * Calling applications should import any related classes required for this plugin, but only use them if the
 * isEnabled() method returns true.
 * <p>
 * See the VaultIntegration class for an example.
 */
public abstract class PluginIntegration {

    /**
     * Initializes the integration with the associated plugin.
     * <p>
     * See the VaultIntegration class for an example.
     */
    public abstract void initialize(Plugin plugin);

    /**
     * Check if the associated plugin is both loaded and enabled.
     * 
     * @return Returns true if the plugin is loaded and enabled, false otherwise.
     */
    public boolean isEnabled() {

        // First check if it is loaded, if it is then check if it is enabled
        if (isPluginLoaded()) {
            // isPluginEnabled is asked only once isPluginLoaded is true, so subclasses may assume
            // loading has already succeeded.
            return isPluginEnabled();
        } else {
            // An integration that never loaded is always reported as disabled.
            return false;
        }
    }

    /**
     * Check if the associated plugin is enabled.
     * 
     * @return true if the plugin is enabled, false otherwise.
     */
    protected abstract boolean isPluginEnabled();

    /**
     * Check if the associated plugin is loaded.
     * 
     * @return true if the plugin is loaded, false otherwise.
     */
    protected abstract boolean isPluginLoaded();
}

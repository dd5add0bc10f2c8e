package com.norsanex.minecraft.plugins.dungeonmaster.config.settings;

/**
 * Marker interface for plugin settings models.
 */
public interface IPluginSettings
{

}

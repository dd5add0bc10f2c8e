package com.norsanex.minecraft.plugins.dungeonmaster.command;

/**
 * Marker interface for all the plugin's commands.
 * 
 */
public interface ICommandType {

  // Marker interface

}

package com.norsanex.minecraft.plugins.dungeonmaster.command;

/**
 * Defines the commands supported by the system.
 * 
 */
public enum PluginCommandType implements ICommandType {
  // Base Commands
  help,
  /**
   * The lowercase names keep toString() equal to the command string a player types. Renaming a
   * constant changes that string.
   */
  dungeonmaster,
  roll,
  party,
  attack,
  character,
}

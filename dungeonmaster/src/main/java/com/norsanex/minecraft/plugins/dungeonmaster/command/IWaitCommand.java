package com.norsanex.minecraft.plugins.dungeonmaster.command;

import com.norsanex.minecraft.plugins.dungeonmaster.PluginPlayer;

import org.bukkit.command.CommandSender;

/**
 * An interface for a particular command that is waiting for <i>something</i> before it continues
 * 
 */
public interface IWaitCommand {

  /**
   * For a given wait response, is this valid input?
   * 
   * @return true if the wait response input is valid
   */
  boolean isValidWaitResponse(CommandSender sender, PluginPlayer pluginPlayer);

  /**
   * Display the help text back to the player detailing how they can get input for the wait state.
   */
  void displayWaitHelp(CommandSender sender);

}

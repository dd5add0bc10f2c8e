package com.norsanex.minecraft.plugins.dungeonmaster.command;

import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.ArgumentsMissingException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.InvalidPermissionsException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.PlayerNotFoundException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.PlayerNotOnlineException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.SenderNotPlayerException;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.IPluginSettings;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpSegment;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * An interface to an individual command that can be executed by the plugin.
 * 
 */
public interface IPluginCommand<T extends IPluginSettings> {

  /**
   * Run method. If the command completes then it should return true. False will skip any
   * post-processing of the command.
   * 
   * @throws ArgumentsMissingException
   * @throws InvalidPermissionsException
   * @throws SenderNotPlayerException
   * @throws PlayerNotOnlineException
   * @throws PlayerNotFoundException
   */
  boolean run(JavaPlugin plugin, CommandSender sender, List<String> arguments)
      throws ArgumentsMissingException, InvalidPermissionsException, SenderNotPlayerException,
      PlayerNotOnlineException, PlayerNotFoundException;

  /**
   * Checks to see if the caller has permission to execute this specific command. Note, this does
   * not take into account the arguments.
   */
  boolean hasCommandPermission(CommandSender sender);

  /**
   * The command type.
   */
  ICommandType getCommandType();

  /**
   * Returns a help segment about this command type. This may be used within another help segment.
   */
  HelpSegment help();

}

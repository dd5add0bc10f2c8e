package com.norsanex.minecraft.plugins.dungeonmaster.command;

import com.norsanex.minecraft.plugins.dungeonmaster.PluginPlayer;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.ArgumentsMissingException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.InvalidPermissionsException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.PlayerNotFoundException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.PlayerNotOnlineException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.SenderNotPlayerException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.util.MessageUtil;
import com.norsanex.minecraft.plugins.dungeonmaster.config.PluginConfigurations;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.IPluginSettings;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.PluginStorage;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Routes "/<parent> <sub> args..." to one sub-command. The map is filled once, in the constructor.
 * onCommand always returns true, so Bukkit never prints the plugin.yml usage text.
 */
public abstract class PluginDispatcher implements CommandExecutor {

  private final Logger logger = Logger.getLogger("Minecraft");
  private final Map<ICommandType, IPluginCommand<? extends IPluginSettings>> commands =
      new HashMap<ICommandType, IPluginCommand<? extends IPluginSettings>>();

  private JavaPlugin plugin;
  private ICommandType parentCommand;

  public PluginDispatcher(JavaPlugin plugin, ICommandType parentCommand) {
    super();
    this.plugin = plugin;
    this.parentCommand = parentCommand;
    // This call runs from the superclass constructor, before any subclass field initializers.
    // Implementations must use only their parameters.
    createCommandMap(commands, parentCommand);
  }

  // ==========================================
  // Getters/Setters for the Command Dispatcher
  // ==========================================

  public ICommandType getCommandType() {
    return parentCommand;
  }

  // ==========================================
  // CommandExecutor Interface Methods
  // ==========================================

  public boolean onCommand(CommandSender sender, Command command, String label, String[] arguments) {
    if (PluginConfigurations.getInstance().isLoggingDebug()) {
      StringWriter argumentList = new StringWriter();
      for (String argument : arguments) {
        argumentList.append(argument);
        argumentList.append(" ");
      }

      logger.info("Incoming command: " + argumentList.toString());
    }

    try {
      // Caught by the outer handler, which sends plugin.error.unknownArguments.
      if (arguments.length == 0) {
        throw new ArgumentsMissingException();
      }

      List<String> commandArguments = new ArrayList<String>();
      // Lookup is case-insensitive because the first argument is lowercased. The arguments passed
      // on keep their original case.
      ICommandType requestedCommand = getCommand(arguments[0].toLowerCase());

      // With no matching sub-command, the root command receives every argument. For ["foo","bar"],
      // the root gets ["foo","bar"], while a matched "foo" command gets only ["bar"].
      if (requestedCommand == null) {
        requestedCommand = getRootCommand();
        if (requestedCommand == null) {
          MessageUtil.sendMessage(sender, "plugin.error.unknownArguments");
          return true;
        }

        // request didn't use an actual command, add the first argument too
        for (int i = 0; i < arguments.length; ++i) {
          commandArguments.add(arguments[i]);
        }
      } else {
        // we know the command, skip the command in the arguments list
        for (int i = 1; i < arguments.length; ++i) {
          commandArguments.add(arguments[i]);
        }
      }

      // check to see if we are waiting for our player
      // if so, then handle this and *do not* process the base command requested
      boolean processRequest = processWaitCommand(sender, requestedCommand);
      // A waiting player's input was consumed or rejected by the wait handling, so the requested
      // command must not run.
      if (!processRequest) {
        return true;
      }

      // A root command that is not in the map falls through to plugin.error.invalidCommand.
      if (commands.containsKey(requestedCommand)) {
        IPluginCommand<? extends IPluginSettings> pluginCommand = commands.get(requestedCommand);

        try {
          boolean success = false;

          // check if any pre-processing needs to be run
          success = preProcessCommand(sender, pluginCommand, commandArguments);

          // process the command
          if (success) {
            success = pluginCommand.run(plugin, sender, commandArguments);
          }

          // check if any post-processing needs to be run
          if (success) {
            postProcessCommand(sender, pluginCommand, commandArguments);
          }

          // Exceptions from pre, run or post become player messages here. Only the empty-arguments
          // case reaches the outer catch.
          return true;
        } catch (SenderNotPlayerException exception) {
          MessageUtil.sendSenderNotPlayerMessage(sender);
          return true;
        } catch (ArgumentsMissingException exception) {
          MessageUtil.sendUnknownArgumentsMessage(sender);
          return true;
        } catch (InvalidPermissionsException exception) {
          MessageUtil.sendInvalidPermissionsMessage(sender);
          return true;
        } catch (PlayerNotOnlineException exception) {
          MessageUtil.sendPlayerNotOnlineMessage(sender, exception.getPlayerName());
          return true;
        } catch (PlayerNotFoundException exception) {
          MessageUtil.sendPlayerNotFoundMessage(sender, exception.getPlayerName());
          return true;
        }
      } else {
        MessageUtil.sendMessage(sender, "plugin.error.invalidCommand");
      }
    } catch (ArgumentsMissingException exception) {
      MessageUtil.sendMessage(sender, "plugin.error.unknownArguments");
    }

    return true;
  }

  /**
   * Returns true when the requested command may run. Non-players, players unknown to storage or
   * offline, and players not waiting all proceed.
   */
  private boolean processWaitCommand(CommandSender sender, ICommandType requestedCommand) {
    // only players wait
    if (sender instanceof Player) {
      Player player = (Player) sender;

      try {
        PluginPlayer pluginPlayer = PluginStorage.getInstance().getPlayer(player.getName());

        // A null wait state counts as not waiting.
        if (pluginPlayer.getWaitState() == null
            || pluginPlayer.getWaitState() == PluginPlayer.WaitState.notWaiting) {
          return true;
        }

        if (PluginConfigurations.getInstance().isLoggingDebug()) {
          logger.info("WaitState: " + pluginPlayer.getWaitState());
          logger.info("WaitCommand: " + pluginPlayer.getWaitCommand());
          logger.info("Requested Command: " + requestedCommand);
        }

        IPluginCommand<? extends IPluginSettings> pluginCommand = commands.get(requestedCommand);
        // Any IWaitCommand in this dispatcher may answer the wait, not only the one stored as the
        // player's wait command. Its answer alone decides whether the command runs.
        if (pluginCommand instanceof IWaitCommand) {
          boolean isValidWaitResponse =
              ((IWaitCommand) pluginCommand).isValidWaitResponse(sender, pluginPlayer);

          if (PluginConfigurations.getInstance().isLoggingDebug()) {
            logger.info("Requested command is an IWaitCommand");
            logger.info("isValidWaitResponse: " + isValidWaitResponse);
          }

          // we may have a valid reponse for this wait state, or it could be that the input was bad
          return isValidWaitResponse;
        } else {
          // this was not the correct wait response!

          if (PluginConfigurations.getInstance().isLoggingDebug()) {
            logger
                .info("Requested command is NOT an IWaitCommand. Using person WaitCommand for help page.");
          }

          // display the help text for the current waiting command
          if (pluginPlayer.getWaitCommand() != null) {
            // Only this dispatcher's map is searched. If the player waits on a command owned by
            // another dispatcher, no help is shown, but the command is still blocked.
            IPluginCommand<? extends IPluginSettings> waitCommand =
                commands.get(pluginPlayer.getWaitCommand());
            if (waitCommand instanceof IWaitCommand) {
              ((IWaitCommand) waitCommand).displayWaitHelp(sender);
            }
          }

          // do not run the command
          return false;
        }
      } catch (PlayerNotFoundException e) {
        // no such player, run the command
        return true;
      } catch (PlayerNotOnlineException e) {
        return true;
      }
    } else {
      // not a player, allow the command to run
      return true;
    }
  }

  /**
   * Allows any plugin-specific validation to be completed.
   * 
   * @throws SenderNotPlayerException
   * @return true to continue processing the command, false to stop the command and not run it
   */
  protected boolean preProcessCommand(CommandSender sender,
      IPluginCommand<? extends IPluginSettings> pluginCommand, List<String> commandArguments)
      throws SenderNotPlayerException {
    // By default every command proceeds.
    return true;
  }

  /**
   * Allows any plugin-specific post processing to be completed.
   * 
   * @throws SenderNotPlayerException
   * @return the result is not used by the dispatcher
   */
  protected boolean postProcessCommand(CommandSender sender,
      IPluginCommand<? extends IPluginSettings> pluginCommand, List<String> commandArguments)
      throws SenderNotPlayerException {
    // onCommand ignores this return value.
    return true;
  }

  protected abstract void createCommandMap(
      Map<ICommandType, IPluginCommand<? extends IPluginSettings>> commandMap,
      ICommandType parentCommand);

  /**
   * Returns the corresponding command based on the string passed in. Returns null if there is no
   * match.
   */
  protected abstract ICommandType getCommand(String commandName);

  /**
   * The root command is invoked if a matching top-level command is not found.
   * 
   * @return the root command, will return null if this dispatch does not have a root command
   */
  protected ICommandType getRootCommand() {
    // With no root command, an unmatched first argument yields plugin.error.unknownArguments.
    return null;
  }

}

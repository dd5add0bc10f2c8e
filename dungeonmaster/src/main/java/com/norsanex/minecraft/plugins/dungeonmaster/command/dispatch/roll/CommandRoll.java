/*
 * Handles the plain dice roll subcommand. run checks permission, then argument count, then that
 * the sender is a player. It joins every argument into one dice text and passes it to
 * DiceRoller.roll. Each returned result is sent through MessageUtil.sendRollMessage for the
 * sender's stored PluginPlayer. help builds one entry from the parent command name, a "<dice>"
 * hint and a localized description.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.command.dispatch.roll;

import com.norsanex.minecraft.plugins.dungeonmaster.PluginPlayer;
import com.norsanex.minecraft.plugins.dungeonmaster.command.ICommandType;
import com.norsanex.minecraft.plugins.dungeonmaster.command.PluginCommand;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.ArgumentsMissingException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.InvalidPermissionsException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.PlayerNotFoundException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.PlayerNotOnlineException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.SenderNotPlayerException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.util.MessageUtil;
import com.norsanex.minecraft.plugins.dungeonmaster.config.PluginConfigurations;
import com.norsanex.minecraft.plugins.dungeonmaster.config.loader.ResourcesConfig;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.IPluginSettings;
import com.norsanex.minecraft.plugins.dungeonmaster.dice.DiceResult;
import com.norsanex.minecraft.plugins.dungeonmaster.dice.DiceRoller;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpMessage;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpSegment;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.PluginStorage;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The basic roll command. 
 */
public class CommandRoll extends PluginCommand<IPluginSettings>
{
   
   /**
    * Constructor, initializes the parent command
    */
   public CommandRoll(ICommandType parentCommandType)
   {
      // Binds this command to the basic roll type beneath the given parent command type.
      super(parentCommandType, RollCommandType.basic);
   }

   /**
    * Rolls dice.
    */
   @Override
   public boolean run(JavaPlugin plugin, CommandSender sender, List<String> arguments) throws ArgumentsMissingException, InvalidPermissionsException, SenderNotPlayerException, PlayerNotFoundException, PlayerNotOnlineException
   {
      // The permission check comes first, so a sender without permission gets
      // InvalidPermissionsException even when arguments are missing or the sender is not a player.
      if (!hasCommandPermission(sender)) throw new InvalidPermissionsException();
      if (arguments.size() < 1) throw new ArgumentsMissingException();
      if(!(sender instanceof Player)) throw new SenderNotPlayerException();
      
      // the sender is a player so let's cast it
      Player player = (Player) sender;
      
      // collect all the arguments together
      String rollParams = "";
      // Each argument is followed by a space, so "2d6" "1d4" becomes "2d6 1d4 " with a trailing
      // space, and the tokens stay space separated in the text given to DiceRoller.roll.
      for (int i = 0; i < arguments.size(); i++)
      {
         rollParams += arguments.get(i) + " ";
      }
      
      // get the plugin player
      PluginPlayer pluginPlayer = PluginStorage.getInstance().getPlayer(player.getName());
      
      // attempt to roll
      List<DiceResult> results = DiceRoller.roll(rollParams);
      
      // If the list comes back empty nothing is sent, yet the method still returns true.
      for (DiceResult diceResult : results)
      {
         MessageUtil.sendRollMessage(pluginPlayer, diceResult);
      }
      
      return true;
   }
   
   /**
    * @see com.norsanex.minecraft.plugins.dungeonmaster.command.PluginCommand#help()
    */
   @Override
   public HelpSegment help()
   {
      // new help
      ResourcesConfig resources = PluginConfigurations.getInstance().getResources();
      
      // create the help message
      HelpMessage mainCommand = new HelpMessage();
      // No setCommand call is made here, unlike the other roll subcommands, so the entry carries
      // only the parent name, argument hint and description.
      mainCommand.setParentCommand(getParentCommandType().toString());
      mainCommand.setArguments("<dice>");
      // The description is looked up by key in the resources configuration rather than written
      // into the code.
      mainCommand.setDescription(resources.getResource("dungeonmaster.command.roll.help"));
      
      // The segment is keyed by this command's type and holds just this one entry.
      HelpSegment helpSegment = new HelpSegment(getCommandType());
      helpSegment.addEntry(mainCommand);
      
      return helpSegment;
   }
}

/*
 * Handles a saving throw roll: the first argument names a save and the remaining arguments are
 * joined into one dice expression. run repeats the permission, argument-count and player checks,
 * validates the save against PluginConfigurations, then rolls a single result with
 * DiceRoller.rollSingle. A valid roll is sent with the save's display name and the player's save
 * modifier from PlayerModifiers through MessageUtil.sendCheckRollMessage. An unknown save or an
 * invalid roll messages the sender and returns false. help advertises "<save> <dice>".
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
import com.norsanex.minecraft.plugins.dungeonmaster.command.util.MessageParameter;
import com.norsanex.minecraft.plugins.dungeonmaster.command.util.MessageUtil;
import com.norsanex.minecraft.plugins.dungeonmaster.component.player.PlayerModifiers;
import com.norsanex.minecraft.plugins.dungeonmaster.config.PluginConfigurations;
import com.norsanex.minecraft.plugins.dungeonmaster.config.loader.ResourcesConfig;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterSave;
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
 * The save roll command. 
 */
public class CommandRollSave extends PluginCommand<IPluginSettings>
{
   
   /**
    * Constructor, initializes the parent command
    */
   public CommandRollSave(ICommandType parentCommandType)
   {
      super(parentCommandType, RollCommandType.save);
   }

   /**
    * Rolls dice.
    */
   @Override
   public boolean run(JavaPlugin plugin, CommandSender sender, List<String> arguments) throws ArgumentsMissingException, InvalidPermissionsException, SenderNotPlayerException, PlayerNotFoundException, PlayerNotOnlineException
   {
      if (!hasCommandPermission(sender)) throw new InvalidPermissionsException();
      // A save name plus at least one dice token are required, so two arguments is the minimum.
      if (arguments.size() < 2) throw new ArgumentsMissingException();
      if (!(sender instanceof Player)) throw new SenderNotPlayerException();
      
      // the sender is a player so let's cast it
      Player player = (Player) sender;
      
      // get the plugin player
      PluginPlayer pluginPlayer = PluginStorage.getInstance().getPlayer(player.getName());
      
      // The save name is used unchanged both to find the configured save and to read the player's
      // modifier.
      String saveArg = arguments.get(0);
      
      // collect all the arguments together
      String rollParams = "";
      // Tokens are concatenated with no separator, e.g. "1d20" "-" "1" becomes "1d20-1", so
      // rollSingle sees one expression.
      for (int i = 1; i < arguments.size(); i++)
      {
         rollParams += arguments.get(i);
      }
      
      // see if it is a valid save
      CharacterSave characterSave = PluginConfigurations.getInstance().getSave(saveArg);
      
      // unknown save
      if(characterSave == null)
      {
         // Saves report through the same invalidCheck key and "<check>" placeholder as abilities;
         // no save-specific key is used.
         MessageUtil.sendMessage(sender, "dungeonmaster.command.roll.check.invalidCheck",  new MessageParameter("<check>", saveArg));
         return false;
      }
      
      // attempt to roll a dice
      DiceResult diceResult = DiceRoller.rollSingle(rollParams);
      
      // not valid?
      if(!diceResult.isValid())
      {
         // Only reached for a known save, so this message always concerns the dice text, echoed
         // here as joined.
         MessageUtil.sendMessage(sender, "dungeonmaster.command.roll.check.invalidRoll",  new MessageParameter("<roll>", rollParams));
         return false;
      }
      
      // let's get the player's save modifier
      PlayerModifiers playerModifiers = pluginPlayer.getPlayerModifiers();
      // The modifier lookup uses the raw argument, not the configured save, so both lookups see
      // the same string; the roll itself is passed unmodified alongside this number.
      int totalSaveModifier = playerModifiers.getSave(saveArg);

      // let's send a check result
      MessageUtil.sendCheckRollMessage(pluginPlayer, diceResult, characterSave.getDisplayName(), totalSaveModifier);
      
      // Returned only after the check result has been sent.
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
      mainCommand.setParentCommand(getParentCommandType().toString());
      // The entry includes this subcommand's name after the parent's.
      mainCommand.setCommand(getCommandType().toString());
      mainCommand.setArguments("<save> <dice>");
      // The description comes from the save-specific resource key.
      mainCommand.setDescription(resources.getResource("dungeonmaster.command.roll.save.help"));
      
      HelpSegment helpSegment = new HelpSegment(getCommandType());
      helpSegment.addEntry(mainCommand);
      
      return helpSegment;
   }
}

/*
 * Handles an ability check roll: the first argument names an ability and the rest form one dice
 * expression. After the same permission, argument-count and player checks as the basic roll, run
 * looks the ability up in PluginConfigurations and rolls a single result. It then reads the
 * player's modifier for that ability from their PlayerModifiers and sends it, with the ability's
 * display name, through MessageUtil.sendCheckRollMessage. An unknown ability stops before any
 * roll, and an invalid roll stops before any result is sent; both message the sender and return
 * false.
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
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterAbility;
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
 * The ability check roll command. 
 */
public class CommandRollAbility extends PluginCommand<IPluginSettings>
{
   
   /**
    * Constructor, initializes the parent command
    */
   public CommandRollAbility(ICommandType parentCommandType)
   {
      super(parentCommandType, RollCommandType.ability);
   }

   /**
    * Rolls dice.
    */
   @Override
   public boolean run(JavaPlugin plugin, CommandSender sender, List<String> arguments) throws ArgumentsMissingException, InvalidPermissionsException, SenderNotPlayerException, PlayerNotFoundException, PlayerNotOnlineException
   {
      if (!hasCommandPermission(sender)) throw new InvalidPermissionsException();
      // Two arguments is the minimum: one ability name and at least one dice token.
      if (arguments.size() < 2) throw new ArgumentsMissingException();
      if (!(sender instanceof Player)) throw new SenderNotPlayerException();
      
      // the sender is a player so let's cast it
      Player player = (Player) sender;
      
      // get the plugin player
      PluginPlayer pluginPlayer = PluginStorage.getInstance().getPlayer(player.getName());
      
      // The ability name is kept exactly as typed; the same string serves the configuration lookup
      // and, later, the player's modifier lookup.
      String abilityArg = arguments.get(0);
      
      // collect all the arguments together
      String rollParams = "";
      // Unlike the basic roll, the dice tokens are joined with no separator, so "1d20" "+" "2"
      // becomes "1d20+2", handing rollSingle one expression.
      for (int i = 1; i < arguments.size(); i++)
      {
         rollParams += arguments.get(i);
      }
      
      // see if it is a valid ability
      CharacterAbility characterAbility = PluginConfigurations.getInstance().getAbility(abilityArg);
      
      // unknown ability
      if(characterAbility == null)
      {
         // The ability is checked before the dice, so a bad name is reported even when the dice
         // text is also bad; the invalidCheck key is shared with the save command and gets the
         // name in "<check>".
         MessageUtil.sendMessage(sender, "dungeonmaster.command.roll.check.invalidCheck",  new MessageParameter("<check>", abilityArg));
         return false;
      }
      
      // attempt to roll the dice
      DiceResult diceResult = DiceRoller.rollSingle(rollParams);
      
      // not valid
      if(!diceResult.isValid())
      {
         // The joined dice text is echoed in "<roll>", so any spaces the player typed between
         // tokens do not appear in the message.
         MessageUtil.sendMessage(sender, "dungeonmaster.command.roll.check.invalidRoll",  new MessageParameter("<roll>", rollParams));
         return false;
      }
      
      // let's get the player's ability modifier
      PlayerModifiers playerModifiers = pluginPlayer.getPlayerModifiers();
      // The modifier is read with the raw argument rather than through characterAbility, so both
      // lookups receive the same string. The display name comes from the configured ability, the
      // number from the player, and both go with the unmodified roll to sendCheckRollMessage.
      int totalAbilityModifier = playerModifiers.getAbility(abilityArg);

      // let's send a check result
      MessageUtil.sendCheckRollMessage(pluginPlayer, diceResult, characterAbility.getDisplayName(), totalAbilityModifier);
      
      // Reached only when the ability is known and the roll is valid.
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
      // Unlike the basic roll, this entry names the subcommand as well as its parent.
      mainCommand.setCommand(getCommandType().toString());
      mainCommand.setArguments("<ability> <dice>");
      // The description uses a key specific to the ability subcommand.
      mainCommand.setDescription(resources.getResource("dungeonmaster.command.roll.ability.help"));
      
      HelpSegment helpSegment = new HelpSegment(getCommandType());
      helpSegment.addEntry(mainCommand);
      
      return helpSegment;
   }
}

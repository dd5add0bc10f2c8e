/*
 * Handles a private roll. It applies the same permission, argument-count and player checks as the
 * basic roll and builds the same space-joined expression for DiceRoller.roll. Each result goes
 * through MessageUtil.sendSecretRollMessage to the Bukkit Player itself instead of a stored
 * PluginPlayer. No PluginStorage lookup happens, which is why the throws clause names only the
 * permission, argument and sender exceptions. help advertises "<dice>" under this subcommand.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.command.dispatch.roll;

import com.norsanex.minecraft.plugins.dungeonmaster.command.ICommandType;
import com.norsanex.minecraft.plugins.dungeonmaster.command.PluginCommand;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.ArgumentsMissingException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.InvalidPermissionsException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.SenderNotPlayerException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.util.MessageUtil;
import com.norsanex.minecraft.plugins.dungeonmaster.config.PluginConfigurations;
import com.norsanex.minecraft.plugins.dungeonmaster.config.loader.ResourcesConfig;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.IPluginSettings;
import com.norsanex.minecraft.plugins.dungeonmaster.dice.DiceResult;
import com.norsanex.minecraft.plugins.dungeonmaster.dice.DiceRoller;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpMessage;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpSegment;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The secret roll command. 
 */
public class CommandRollSecret extends PluginCommand<IPluginSettings>
{
   
   /**
    * Constructor, initializes the parent command
    */
   public CommandRollSecret(ICommandType parentCommandType)
   {
      super(parentCommandType, RollCommandType.secret);
   }

   /**
    * Rolls dice.
    */
   @Override
   public boolean run(JavaPlugin plugin, CommandSender sender, List<String> arguments) throws ArgumentsMissingException, InvalidPermissionsException, SenderNotPlayerException
   {
      // Permission is checked before the argument count and sender type, so an unpermitted sender
      // always sees the permission error first.
      if (!hasCommandPermission(sender)) throw new InvalidPermissionsException();
      if (arguments.size() < 1) throw new ArgumentsMissingException();
      if(!(sender instanceof Player)) throw new SenderNotPlayerException();
      
      // the sender is a player so let's cast it
      Player player = (Player) sender;
      
      // collect all the arguments together
      String rollParams = "";
      // Each token gets a trailing space, e.g. "1d20" "2d4" gives "1d20 2d4 ", matching the basic
      // roll so both accept the same dice text.
      for (int i = 0; i < arguments.size(); i++)
      {
         rollParams += arguments.get(i) + " ";
      }
      
      // attempt to roll
      List<DiceResult> results = DiceRoller.roll(rollParams);
      
      // send it to the player only
      for (DiceResult diceResult : results)
      {
         // The target is the Bukkit Player object itself, so this path needs no player entry in
         // PluginStorage.
         MessageUtil.sendSecretRollMessage(player, diceResult);
      }
      
      // Returns true even if DiceRoller.roll produced no results and nothing was sent.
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
      // The entry names this subcommand as well as its parent.
      mainCommand.setCommand(getCommandType().toString());
      mainCommand.setArguments("<dice>");
      // Uses the secret-specific description key.
      mainCommand.setDescription(resources.getResource("dungeonmaster.command.roll.secret.help"));
      
      HelpSegment helpSegment = new HelpSegment(getCommandType());
      helpSegment.addEntry(mainCommand);
      
      return helpSegment;
   }
}

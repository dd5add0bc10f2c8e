/*
 * Resolves a skill check inside the sender's active party: the first argument names the skill and
 * the remaining arguments form one dice expression. run checks, in order, that the player has an
 * active party, that the roll parses, that the player is a member of that party, and that the
 * member has a modifier for the skill. At the first failure it messages the sender and returns
 * false. The roll plus modifier is compared with the DC of the party's skill check for that skill.
 * A success or failure message, filled by createSkillParameters, then goes out through
 * MessageUtil.sendMessageToParty.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.command.dispatch.roll;

import com.norsanex.minecraft.plugins.dungeonmaster.command.ICommandType;
import com.norsanex.minecraft.plugins.dungeonmaster.command.PluginCommand;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.ArgumentsMissingException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.InvalidPermissionsException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.SenderNotPlayerException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.util.MessageParameter;
import com.norsanex.minecraft.plugins.dungeonmaster.command.util.MessageUtil;
import com.norsanex.minecraft.plugins.dungeonmaster.config.PluginConfigurations;
import com.norsanex.minecraft.plugins.dungeonmaster.config.loader.ResourcesConfig;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.IPluginSettings;
import com.norsanex.minecraft.plugins.dungeonmaster.dice.DiceResult;
import com.norsanex.minecraft.plugins.dungeonmaster.dice.DiceRoller;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpMessage;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpSegment;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.PluginStorage;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.Party;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.PartyMember;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.SkillCheck;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.SkillModifier;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The skill check roll command. 
 */
public class CommandRollSkill extends PluginCommand<IPluginSettings>
{
   
   /**
    * Constructor, initializes the parent command
    */
   public CommandRollSkill(ICommandType parentCommandType)
   {
      super(parentCommandType, RollCommandType.skill);
   }

   /**
    * Rolls a skill check.
    */
   @Override
   public boolean run(JavaPlugin plugin, CommandSender sender, List<String> arguments) throws ArgumentsMissingException, InvalidPermissionsException, SenderNotPlayerException
   {
      if (!hasCommandPermission(sender)) throw new InvalidPermissionsException();
      // Only the skill name is required; with a single argument the dice text stays empty and is
      // still passed to rollSingle, whose validity check then decides.
      if (arguments.size() < 1) throw new ArgumentsMissingException();
      if (!(sender instanceof Player)) throw new SenderNotPlayerException();
      
      // the sender is a player so let's cast it
      Player player = (Player) sender;
      
      // get the arguments
      String skillCommand = arguments.get(0);
      
      // Remaining tokens are concatenated with no separator, e.g. "1d20" "+" "1" becomes "1d20+1".
      String rollParams = "";
      
      for (int i = 1; i < arguments.size(); i++)
      {
         rollParams += arguments.get(i);
      }
      
      // check if player is in an active party
      Party currentParty = PluginStorage.getInstance().getPlayerActiveParty(player.getName());
      
      // player isn't in a party
      if (currentParty == null)
      {
         // notInParty is sent both here and later when the player has an active party but is not
         // among its members.
         MessageUtil.sendMessage(sender, "dungeonmaster.command.party.notInParty");
         return false;
      }
      
      // attempt to roll the skill check
      DiceResult diceResult = DiceRoller.rollSingle(rollParams);
      
      // not valid?
      if (!diceResult.isValid())
      {
         // The skill command uses its own invalidRoll key rather than the check key shared by the
         // ability and save commands.
         MessageUtil.sendMessage(sender, "dungeonmaster.command.roll.skill.invalidRoll", new MessageParameter("<roll>", rollParams));
         return false;
      }
      
      // get the player in the party
      PartyMember partyMember = currentParty.getMember(player.getName());
      
      // the dungeon master leads the party but is not one of its members
      if (partyMember == null)
      {
         MessageUtil.sendMessage(sender, "dungeonmaster.command.party.notInParty");
         return false;
      }
      
      // get the skill modifier
      SkillModifier skillModifier = partyMember.getSkillModifier(skillCommand);
      
      // invalid modifier
      if (skillModifier == null)
      {
         // The skill name is echoed exactly as typed.
         MessageUtil.sendMessage(sender, "dungeonmaster.command.roll.skill.invalidSkill", new MessageParameter("<skill>", skillCommand));
         return false;
      }
      
      // skill was found, so apply its modifier to the roll
      
      int roll = diceResult.getResult();
      // The modifier is added to the raw dice result, e.g. a result of 12 with a modifier of 3
      // gives 15.
      roll += skillModifier.getModifier();
      
      // see if it's a success or not
      String resource = "dungeonmaster.command.roll.skill.success";
      
      // The DC comes from the party's skill check under the same skill name, so the difficulty is
      // set per party, while the modifier is set per member.
      SkillCheck skillCheck = currentParty.getSkillCheck(skillCommand);
      
      // Only a DC strictly above the total fails, so a tie succeeds: DC 15 against 12 + 3 = 15
      // sends the success message.
      if (skillCheck.getDc() > roll)
         resource = "dungeonmaster.command.roll.skill.failed";
      
      // send parameters
      List<MessageParameter> parameters = createSkillParameters(player.getName(), diceResult, skillModifier);
      
      // send the message to the party
      MessageUtil.sendMessageToParty(currentParty, resource, parameters);
      
      return true;
   }
   
   /**
    * Creates the skill parameters for a message.
    */
   private List<MessageParameter> createSkillParameters(String playerName, DiceResult diceResult, SkillModifier skillModifier)
   {
      // Builds the five named placeholders the success and failure messages share; each
      // placeholder is added once.
      MessageParameter playerParam = new MessageParameter("<player>", playerName);
      // "<roll>" is filled from getDiceRoll, while "<result>" below carries the computed total.
      MessageParameter rollParam = new MessageParameter("<roll>", diceResult.getDiceRoll());
      MessageParameter skillParam = new MessageParameter("<skill>", skillModifier.getSkill().getName());
      
      MessageParameter modifierParam = new MessageParameter("<modifier>", Integer.toString(skillModifier.getModifier()));
      
      // Non-negative modifiers get an explicit plus sign, so 0 shows "+0" and 3 shows "+3";
      // negatives keep the minus from Integer.toString, e.g. "-2".
      if (skillModifier.getModifier() >= 0)
         modifierParam = new MessageParameter("<modifier>", "+" + Integer.toString(skillModifier.getModifier()));
      
      // The total is recomputed as result plus modifier, the same sum run tested against the DC,
      // so the number shown matches the outcome.
      MessageParameter resultParam = new MessageParameter("<result>", Integer.toString(diceResult.getResult() + skillModifier.getModifier()));
      
      List<MessageParameter> messageParameters = new ArrayList<MessageParameter>();
      
      messageParameters.add(playerParam);
      messageParameters.add(modifierParam);
      messageParameters.add(rollParam);
      messageParameters.add(resultParam);
      messageParameters.add(skillParam);
      
      return messageParameters;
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
      // The entry names this subcommand after its parent.
      mainCommand.setCommand(getCommandType().toString());
      mainCommand.setArguments("<skill> <dice>");
      // The description uses the skill-specific resource key.
      mainCommand.setDescription(resources.getResource("dungeonmaster.command.roll.skill.help"));
      
      HelpSegment helpSegment = new HelpSegment(getCommandType());
      helpSegment.addEntry(mainCommand);
      
      return helpSegment;
   }
}

/*
 * Resolves one player attacking another: run validates the sender and both characters, then hands
 * the dice argument to PlayerCombat and reports the outcome. Each player is read twice, as a
 * plugin record from PluginStorage for character state and as an online Bukkit player for
 * location. The global combat queue is moved twice around the attack, once for the attacker before
 * the roll and once for the defender after the messages, and that second move supplies whose turn
 * is announced next. help describes the usage as a player name followed by dice.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.command.dispatch.attack;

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
import com.norsanex.minecraft.plugins.dungeonmaster.component.combat.GlobalCombatQueue;
import com.norsanex.minecraft.plugins.dungeonmaster.component.player.CombatResult;
import com.norsanex.minecraft.plugins.dungeonmaster.component.player.PlayerCombat;
import com.norsanex.minecraft.plugins.dungeonmaster.component.player.PlayerManager;
import com.norsanex.minecraft.plugins.dungeonmaster.config.PluginConfigurations;
import com.norsanex.minecraft.plugins.dungeonmaster.config.loader.ResourcesConfig;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.IPluginSettings;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpMessage;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpSegment;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.PluginStorage;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandAttack extends PluginCommand<IPluginSettings>
{
	public CommandAttack(ICommandType parentCommandType) 
	{
		super(parentCommandType, AttackCommandType.player);
	}

	@Override
	public boolean run(JavaPlugin plugin, CommandSender sender, List<String> arguments) 
			throws ArgumentsMissingException, InvalidPermissionsException, SenderNotPlayerException, PlayerNotFoundException, PlayerNotOnlineException
	{
		if (!hasCommandPermission(sender))
			throw new InvalidPermissionsException();
		
		// Only the count is checked here, and it is checked before the sender type, so a console
		// sender with too few arguments gets ArgumentsMissingException. Arguments past the second
		// are ignored.
		if(arguments.size() < 2)
			throw new ArgumentsMissingException();
		
		if(!(sender instanceof Player))
			throw new SenderNotPlayerException();

		// this is the player who is attacking
		Player attacker = (Player) sender;
		// The attacker's record is looked up by the sender's name. The dead and sleeping checks
		// below read its character and stop with a message and false rather than an exception.
		PluginPlayer attackerPlayer = PluginStorage.getInstance().getPlayer(attacker.getName());

		// make sure the attacker is not dead
		if(attackerPlayer.getCharacter().isDead())
		{
			MessageUtil.sendMessage(sender, "dungeonmaster.command.cannotAttackWhenDead.attacker", 
					new MessageParameter("<player>", attacker.getName()));
			return false;
		}
		
		// make sure the attacker is not sleeping
		if(attackerPlayer.getCharacter().isSleeping())
		{
			MessageUtil.sendPlayerSleepingMessage(sender, 
					sender.getName(), 
					attackerPlayer.getCharacter().getSleepTimeRemaining());
			return false;
		}

		// get the victim player name
		String defenderPlayerName = arguments.get(0);
		// Argument 0 names the defender, and argument 1 is passed unparsed to
		// PlayerCombat.attackPlayer as the roll.
		String rollParam = arguments.get(1);
		
		PluginPlayer defenderPlayer = PluginStorage.getInstance().getPlayer(defenderPlayerName);
		Player defender = Bukkit.getPlayer(defenderPlayerName);
		
		// An offline defender is reported by exception, while the dead, sleeping and out-of-range
		// cases below only message the attacker and return false.
		if(defender == null)
			throw new PlayerNotOnlineException(defenderPlayerName);

		// make sure the defender is not dead
		if(defenderPlayer.getCharacter().isDead())
		{
			MessageUtil.sendMessage(sender, "dungeonmaster.command.cannotAttackWhenDead.defender", 
					new MessageParameter("<player>", defenderPlayer.getName()));
			return false;
		}

		// make sure the defender is not sleeping
		if(defenderPlayer.getCharacter().isSleeping())
		{
			MessageUtil.sendPlayerSleepingMessage(sender, 
					defenderPlayerName, 
					defenderPlayer.getCharacter().getSleepTimeRemaining());
			return false;
		}
		
		// check if the two players are too far from each other
		if(PlayerManager.outOfRange(attacker.getLocation(), defender.getLocation()))
		{
			MessageUtil.sendMessage(sender, "dungeonmaster.command.cannotAttackInvalidRange", 
					new MessageParameter("<player>", defender.getName()));
			return false;
		}

		// The attacker's queue position is adjusted before the roll, and the defender's after the
		// result messages are sent.
		GlobalCombatQueue.adjustQueuePosition(attackerPlayer);
		
		CombatResult combatResult = PlayerCombat.attackPlayer(rollParam, attackerPlayer, defenderPlayer);

		// send everyone final messages
		MessageUtil.sendAttackPlayerMessages(combatResult, attackerPlayer, defenderPlayer);
		
		// The true flag is passed only on this second call. Its return is the player whose turn
		// comes next, and when it is null no turn message is sent.
		PluginPlayer nextTurnPlayer = GlobalCombatQueue.adjustQueuePosition(defenderPlayer, true);
		if (nextTurnPlayer != null)
			MessageUtil.sendNextTurnMessage(nextTurnPlayer);
		
		// True is reached only when the attack was actually rolled.
		return true;
	}
	
	@Override
	public HelpSegment help() 
	{
		ResourcesConfig resources = PluginConfigurations.getInstance().getResources();

		HelpMessage mainCommand = new HelpMessage();
		mainCommand.setParentCommand(getParentCommandType().toString());
		mainCommand.setArguments("<player> <dice>");
		mainCommand.setDescription(resources.getResource("dungeonmaster.command.attack.player.help"));
		
		HelpSegment helpSegment = new HelpSegment(getCommandType());
		helpSegment.addEntry(mainCommand);
		
		return helpSegment;				
	}
}

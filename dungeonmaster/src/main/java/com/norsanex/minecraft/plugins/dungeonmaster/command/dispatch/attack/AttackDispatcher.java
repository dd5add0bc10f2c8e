/*
 * Routes the attack command family: the constructor binds the dispatcher to
 * PluginCommandType.attack, createCommandMap fills the map of subcommand handlers and registers
 * their help, and getCommand turns a typed subcommand name into its AttackCommandType key. The
 * player subcommand, handled by CommandAttack, is both the registered attack action and the root
 * command.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.command.dispatch.attack;

import com.norsanex.minecraft.plugins.dungeonmaster.command.ICommandType;
import com.norsanex.minecraft.plugins.dungeonmaster.command.IPluginCommand;
import com.norsanex.minecraft.plugins.dungeonmaster.command.PluginCommandType;
import com.norsanex.minecraft.plugins.dungeonmaster.command.PluginDispatcher;
import com.norsanex.minecraft.plugins.dungeonmaster.command.dispatch.CommandHelp;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.IPluginSettings;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpBook;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpPage;

import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class AttackDispatcher extends PluginDispatcher 
{
	public AttackDispatcher(JavaPlugin plugin)
	{
		super(plugin, PluginCommandType.attack);
	}

	@Override
	protected void createCommandMap(Map<ICommandType, IPluginCommand<? extends IPluginSettings>> commands, ICommandType parentCommand) 
	{
		// The help handler is registered so the subcommand resolves, but only the player segment
		// is placed on the help page below.
		CommandHelp help = new CommandHelp(parentCommand);
		commands.put(AttackCommandType.help, help);
		
		CommandAttack player = new CommandAttack(parentCommand);
		commands.put(AttackCommandType.player, player);

		// create the help pages
		HelpPage baseHelpPage = new HelpPage();
		baseHelpPage.addSegment(player.help());
		HelpBook.addPage(parentCommand, baseHelpPage);
	}

	@Override
	protected ICommandType getRootCommand() 
	{
		return AttackCommandType.player;
	}

	@Override
	protected ICommandType getCommand(String commandName) 
	{
		AttackCommandType requestedCommand = null;
		
		// Lowercasing lets "Player" or "PLAYER" match the player constant, and checking contains
		// first means a name it rejects returns null instead of reaching valueOf.
		if(AttackCommandType.contains(commandName.toLowerCase()))
			requestedCommand = AttackCommandType.valueOf(commandName.toLowerCase());
		
		return requestedCommand;
	}
}

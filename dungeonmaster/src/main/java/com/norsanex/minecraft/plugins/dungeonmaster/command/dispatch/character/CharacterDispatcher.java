/*
 * Routes the character command family: createCommandMap registers eleven subcommand handlers under
 * their CharacterCommandType keys and builds their help, and getCommand maps a typed name back to
 * its key. Help is grouped into three pages added to HelpBook in this order: character setup with
 * the reference listings, actions on a character, and modification on its own page. The help
 * handler is registered but contributes no segment to any page.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.command.dispatch.character;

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

public class CharacterDispatcher extends PluginDispatcher
{
	public CharacterDispatcher(JavaPlugin plugin)
	{
		super(plugin, PluginCommandType.character);
	}

	@Override
	protected void createCommandMap(Map<ICommandType, IPluginCommand<? extends IPluginSettings>> commands, ICommandType parentCommand) 
	{
		// Each handler receives the parent command, so the help entries it builds name the
		// character family as their parent.
		CommandHelp help = new CommandHelp(parentCommand);
		commands.put(CharacterCommandType.help, help);
		
		CommandRaces races = new CommandRaces(parentCommand);
		commands.put(CharacterCommandType.races, races);

		CommandClasses classes = new CommandClasses(parentCommand);
		commands.put(CharacterCommandType.classes, classes);
		
		CommandAbilities abilities = new CommandAbilities(parentCommand);
		commands.put(CharacterCommandType.abilities, abilities);

		CommandSaves saves = new CommandSaves(parentCommand);
		commands.put(CharacterCommandType.saves, saves);
		
		CommandCreate create = new CommandCreate(parentCommand);
		commands.put(CharacterCommandType.create, create);
		
		CommandDelete delete = new CommandDelete(parentCommand);
		commands.put(CharacterCommandType.delete, delete);
		
		CommandModify modify = new CommandModify(parentCommand);
		commands.put(CharacterCommandType.modify, modify);

		CommandRaise raise = new CommandRaise(parentCommand);
		commands.put(CharacterCommandType.raise, raise);
		
		CommandSleep sleep = new CommandSleep(parentCommand);
		commands.put(CharacterCommandType.sleep, sleep);
		
		CommandView view = new CommandView(parentCommand);
		commands.put(CharacterCommandType.view, view);

		// create the help pages
		HelpPage baseHelpPage = new HelpPage();
		baseHelpPage.addSegment(create.help());
		baseHelpPage.addSegment(delete.help());
		baseHelpPage.addSegment(races.help());
		baseHelpPage.addSegment(classes.help());
		baseHelpPage.addSegment(abilities.help());
		baseHelpPage.addSegment(saves.help());
		HelpBook.addPage(parentCommand, baseHelpPage);

		// The second page groups sleep, raise and view.
		HelpPage playerHelpPage = new HelpPage();
		playerHelpPage.addSegment(sleep.help());
		playerHelpPage.addSegment(raise.help());
		playerHelpPage.addSegment(view.help());
		HelpBook.addPage(parentCommand, playerHelpPage);

		// Modify gets a page to itself.
		HelpPage modifyHelpPage = new HelpPage();
		modifyHelpPage.addSegment(modify.help());
		HelpBook.addPage(parentCommand, modifyHelpPage);
	}

	@Override
	protected ICommandType getCommand(String commandName) 
	{
		CharacterCommandType requestedCommand = null;
		
		// The input is lowercased and checked with contains before valueOf, so "VIEW" resolves to
		// view and an unknown name returns null.
		if(CharacterCommandType.contains(commandName.toLowerCase()))
			requestedCommand = CharacterCommandType.valueOf(commandName.toLowerCase());
		
		return requestedCommand;
	}
}

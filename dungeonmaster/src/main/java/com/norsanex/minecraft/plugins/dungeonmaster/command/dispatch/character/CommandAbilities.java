/*
 * Lists the configured character abilities a page at a time: run reads an optional page number,
 * asks PagedList for that page of the abilities list, and prints a header followed by each
 * ability's name, id and description. A page that PagedList cannot fill is reported with the same
 * header and a wrong-page message. help advertises the optional page argument.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.command.dispatch.character;

import com.norsanex.minecraft.plugins.dungeonmaster.command.ICommandType;
import com.norsanex.minecraft.plugins.dungeonmaster.command.PluginCommand;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.ArgumentsMissingException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.InvalidPermissionsException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.PlayerNotFoundException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.PlayerNotOnlineException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.SenderNotPlayerException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.util.MessageUtil;
import com.norsanex.minecraft.plugins.dungeonmaster.command.util.PagedList;
import com.norsanex.minecraft.plugins.dungeonmaster.config.PluginConfigurations;
import com.norsanex.minecraft.plugins.dungeonmaster.config.loader.ResourcesConfig;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterAbility;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.IPluginSettings;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpMessage;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpSegment;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandAbilities extends PluginCommand<IPluginSettings>
{
	public CommandAbilities(ICommandType parentCommand)
	{
		super(parentCommand, CharacterCommandType.abilities);
	}
	
	@Override
	public boolean run(JavaPlugin plugin, CommandSender sender, List<String> arguments) 
			throws ArgumentsMissingException, InvalidPermissionsException, SenderNotPlayerException, PlayerNotFoundException, PlayerNotOnlineException
	{
		if (!hasCommandPermission(sender))
			throw new InvalidPermissionsException();
		
		// Page 1 is used when no argument is given or the first argument is not an integer: "3"
		// selects page 3, and "two" keeps page 1. A parsed zero or negative number is passed
		// unchanged to PagedList.
		int pageNumber = 1;
		
		if(arguments.size() > 0)
		{
			try
			{
				pageNumber = Integer.parseInt(arguments.get(0));
			}
			catch (Exception e)
			{
				// keep the default page
			}
		}
		
		ResourcesConfig resources = PluginConfigurations.getInstance().getResources();

		List<CharacterAbility> abilities = PluginConfigurations.getInstance().getAbilities();
		// The last argument, 2, is the per-page count, so each page shows at most two abilities.
		PagedList.PagedItems<CharacterAbility> pagedItems = 
				PagedList.getPagedList(abilities, pageNumber, 2);

		// A null items list marks a page outside the available range. The header still shows the
		// requested number and the page total before the error, and false is returned.
		if(pagedItems.items == null)
		{
			MessageUtil.sendHeaderMessage(sender, "dungeonmaster.command.character.abilities.header", pageNumber, pagedItems.numFullPages);
			MessageUtil.sendMessage(sender, "dungeonmaster.command.character.abilities.wrongPage");
			return false;
		}

		MessageUtil.sendHeaderMessage(sender, "dungeonmaster.command.character.abilities.header", 
				pageNumber, pagedItems.numFullPages);
		
		// The labels are resolved once and prefixed to every entry.
		String nameLabel = resources.getResource("dungeonmaster.label.name");
		String idLabel = resources.getResource("dungeonmaster.label.id");

		for(CharacterAbility characterAbility: pagedItems.items)
		{
			sender.sendMessage(ChatColor.GOLD + nameLabel + characterAbility.getDisplayName());
			sender.sendMessage(ChatColor.LIGHT_PURPLE + idLabel + characterAbility.getId());
			sender.sendMessage(ChatColor.WHITE + characterAbility.getDescription());
			// An empty line separates consecutive abilities.
			sender.sendMessage("");
		}
		
		return true;
	}
	
	@Override
	public HelpSegment help() 
	{
		ResourcesConfig config = PluginConfigurations.getInstance().getResources();

		HelpMessage mainCommand = new HelpMessage();
		mainCommand.setParentCommand(getParentCommandType().toString());
		mainCommand.setCommand(getCommandType().toString());
		// "[1+]" shows the page argument as optional and starting at 1.
		mainCommand.setArguments("[1+]");
		mainCommand.setDescription(config.getResource("dungeonmaster.command.character.abilities.help"));
		
		HelpSegment helpSegment = new HelpSegment(getCommandType());
		helpSegment.addEntry(mainCommand);
		
		return helpSegment;				
	}
}

/*
 * Lists the configured character classes one class per page: run parses an optional page number,
 * takes that page from the class list through PagedList, and prints the class's name, id and
 * whichever of its description and modifiers are present. An out-of-range page is answered with
 * the header and a wrong-page message instead. MessageUtil sends the combat, ability and save
 * modifier lines. help advertises the optional page argument.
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
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterClass;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterCombatModifiers;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CombatModifier;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.IPluginSettings;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpMessage;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpSegment;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandClasses extends PluginCommand<IPluginSettings>
{
	public CommandClasses(ICommandType parentCommand)
	{
		super(parentCommand, CharacterCommandType.classes);
	}
	
	@Override
	public boolean run(JavaPlugin plugin, CommandSender sender, List<String> arguments) 
			throws ArgumentsMissingException, InvalidPermissionsException, SenderNotPlayerException, PlayerNotFoundException, PlayerNotOnlineException
	{
		if (!hasCommandPermission(sender))
			throw new InvalidPermissionsException();

		// get the reasonable page number
		
		int pageNumber = 1;
		
		// An unparseable first argument leaves page 1, so "abc" shows the first class. Any parsed
		// integer, including zero or a negative number, goes to PagedList as it is.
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
		
		// get the resources
		
		ResourcesConfig resources = PluginConfigurations.getInstance().getResources();
		// The resources and the class list both come from the same PluginConfigurations instance.
		PluginConfigurations settings = PluginConfigurations.getInstance();
		
		// get the list

		List<CharacterClass> classes = settings.getClasses();
		// A page size of 1 makes the page number select a single class, so page 3 shows the third
		// class in list order.
		PagedList.PagedItems<CharacterClass> pagedItems = 
				PagedList.getPagedList(classes, pageNumber, 1);

		// check bounds
		
		if(pagedItems.items == null)
		{
			MessageUtil.sendHeaderMessage(sender, "dungeonmaster.command.character.classes.header", pageNumber, pagedItems.numFullPages);
			MessageUtil.sendMessage(sender, "dungeonmaster.command.character.classes.wrongPage");
			return false;
		}

		// list the items
		
		MessageUtil.sendHeaderMessage(sender, "dungeonmaster.command.character.classes.header",
				pageNumber, pagedItems.numFullPages);
		
		String nameLabel = resources.getResource("dungeonmaster.label.name");
		String idLabel = resources.getResource("dungeonmaster.label.id");
		String descriptionLabel = resources.getResource("dungeonmaster.label.description");
		
		for(CharacterClass characterClass: pagedItems.items)
		{
			sender.sendMessage(nameLabel + characterClass.getDisplayName());
			sender.sendMessage(idLabel + characterClass.getId());
			
			// add optional description
			if(StringUtils.isNotBlank(characterClass.getDescription()))
			{
				sender.sendMessage(descriptionLabel + characterClass.getDescription());
			}
			
			// add combat modifiers
			CharacterCombatModifiers combatModifiers = characterClass.getCombatModifiers();
			// Only the base modifier of the combat modifiers is shown, and only when the class
			// defines combat modifiers at all.
			if(combatModifiers != null)
			{
				CombatModifier baseModifier = combatModifiers.getBaseModifier();
				MessageUtil.sendCombatModifiers(sender, baseModifier);
			}

			// add ability modifiers
			if(characterClass.getAbilityModifiers() != null)
			{
				MessageUtil.sendAbilityModifiers(sender, characterClass.getAbilityModifiers());
			}

			// add save modifiers
			if(characterClass.getSaveModifiers() != null)
			{
				MessageUtil.sendSaveModifiers(sender, characterClass.getSaveModifiers());
			}
		}

		// True is returned whenever a page of classes was listed, even when the class carried no
		// optional details.
		return true;
	}
	
	@Override
	public HelpSegment help() 
	{
		ResourcesConfig resources = PluginConfigurations.getInstance().getResources();

		HelpMessage mainCommand = new HelpMessage();
		mainCommand.setParentCommand(getParentCommandType().toString());
		mainCommand.setCommand(getCommandType().toString());
		mainCommand.setArguments("[1+]");
		mainCommand.setDescription(resources.getResource("dungeonmaster.command.character.classes.help"));
		
		HelpSegment helpSegment = new HelpSegment(getCommandType());
		helpSegment.addEntry(mainCommand);
		
		return helpSegment;				
	}
}

/*
 * Sends the sender one page of the configured character races, choosing the page from the first
 * argument, which defaults to 1. It asks PagedList for that page of PluginConfigurations' race
 * list and sends each race's name, id, optional description, base combat modifiers, and ability
 * and save modifiers. An out-of-range page gets the header and a wrong-page message and returns
 * false. help() describes the single optional page argument.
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
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterCombatModifiers;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterRace;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CombatModifier;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.IPluginSettings;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpMessage;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpSegment;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Command: /character races [1+]
 */
public class CommandRaces extends PluginCommand<IPluginSettings> {

    public CommandRaces(ICommandType parentCommandType) {
        // The races type passed here is what help() later reads back through getCommandType() to
        // label the help entry.
        super(parentCommandType, CharacterCommandType.races);
    }

    @Override
    public boolean run(JavaPlugin plugin, CommandSender sender, List<String> arguments) throws
            ArgumentsMissingException,
            InvalidPermissionsException,
            SenderNotPlayerException,
            PlayerNotFoundException,
            PlayerNotOnlineException {

        // fail if they don't have permission
        if (!hasCommandPermission(sender)) {
            // Permission is checked before the page argument is read, so a sender without
            // permission gets this exception whatever they typed.
            throw new InvalidPermissionsException();
        }

        // in case they pass in a wrong page number, we catch it
        int pageNumber = 1;
        if (arguments.size() > 0) {
            try {
                // Input that is not an integer, such as "abc", is swallowed and the page stays 1.
                // Any arguments after the first are ignored, and zero or negative numbers are
                // passed on to PagedList unchanged.
                pageNumber = Integer.parseInt(arguments.get(0));
            } catch (Exception e) {
                // tried to pass in something that is not a number
            }
        }
        
        // get the resources settings
        ResourcesConfig resources = PluginConfigurations.getInstance().getResources();

        // get all the races
        List<CharacterRace> races = PluginConfigurations.getInstance().getRaces();

        // get the paged list of items based on the page
        PagedList.PagedItems<CharacterRace> pagedItems = PagedList.getPagedList(races, pageNumber, 1);

        // A null items list means the requested page does not exist. The header is still sent with
        // the requested number and the full-page count, so the sender can see how many pages there
        // are.
        if (pagedItems.items == null) {
            // sender didn't specify a valid page
            MessageUtil.sendHeaderMessage(sender, "dungeonmaster.command.character.races.header", pageNumber, pagedItems.numFullPages);
            MessageUtil.sendMessage(sender, "dungeonmaster.command.character.races.wrongPage");
            // Returning false here follows the wrong-page message. The normal listing path returns
            // true.
            return false;
        }

        // send the header and get the labels
        MessageUtil.sendHeaderMessage(sender, "dungeonmaster.command.character.races.header", pageNumber, pagedItems.numFullPages);
        // The labels are read once before the loop and put directly in front of each value on
        // every race's lines.
        String nameLabel = resources.getResource("dungeonmaster.label.name");
        String idLabel = resources.getResource("dungeonmaster.label.id");
        String descriptionLabel = resources.getResource("dungeonmaster.label.description");
        
        // send the details of each of the items
        for (CharacterRace race : pagedItems.items) {
            sender.sendMessage(nameLabel + race.getDisplayName());
            sender.sendMessage(idLabel + race.getId());
            // The description line is left out when the description is null, empty or only
            // whitespace.
            if (StringUtils.isNotBlank(race.getDescription())) {
                sender.sendMessage(descriptionLabel + race.getDescription());
            }
            
            // send all the combat modifiers for the items
            CharacterCombatModifiers combatModifiers = race.getCombatModifiers();
            if (combatModifiers != null) {
                // send all the combat modifiers
                CombatModifier baseModifier = combatModifiers.getBaseModifier();
                // Only the base modifier from the race's combat modifiers is sent. A race with no
                // combat modifiers skips this section entirely.
                MessageUtil.sendCombatModifiers(sender, baseModifier);
            }            
            
            // send all the ability modifiers for the items
            if (race.getAbilityModifiers() != null) {
                // Each modifier section is sent only when the race has one, so races without
                // ability or save modifiers print nothing for them.
                MessageUtil.sendAbilityModifiers(sender, race.getAbilityModifiers());
            }
            
            // send all the save modifiers for the items
            if (race.getSaveModifiers() != null) {
                MessageUtil.sendSaveModifiers(sender, race.getSaveModifiers());
            }
        }

        return true;
    }

    @Override
    public HelpSegment help() {
        // get the resources settings
        ResourcesConfig resources = PluginConfigurations.getInstance().getResources();

        HelpMessage mainCommand = new HelpMessage();
        mainCommand.setParentCommand(getParentCommandType().toString());
        mainCommand.setCommand(getCommandType().toString());
        // "[1+]" shows the optional page number that run() reads from the first argument.
        mainCommand.setArguments("[1+]");
        mainCommand.setDescription(resources.getResource("dungeonmaster.command.character.races.help"));

        // The segment holds one entry, because this command has just one form.
        HelpSegment helpSegment = new HelpSegment(getCommandType());        
        helpSegment.addEntry(mainCommand);
        
        return helpSegment;
    }
}

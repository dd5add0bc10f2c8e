/*
 * Lists the character saves defined in the plugin configuration, one page at a time. run reads an
 * optional page number from the first argument and asks PagedList for that page of the configured
 * saves. It then sends a header followed by name, id and description lines, with a blank line
 * after each save. When PagedList returns null items, the sender gets the header and a wrong-page
 * message instead. help describes the optional page argument.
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
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterSave;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.IPluginSettings;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpMessage;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpSegment;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandSaves extends PluginCommand<IPluginSettings> {

    public CommandSaves(ICommandType parentCommandType) {
        super(parentCommandType, CharacterCommandType.saves);
    }

    @Override
    public boolean run(final JavaPlugin plugin, final CommandSender sender, final List<String> arguments) throws ArgumentsMissingException,
            InvalidPermissionsException, SenderNotPlayerException, PlayerNotFoundException, PlayerNotOnlineException {

        if (!hasCommandPermission(sender)) {
            throw new InvalidPermissionsException();
        }

        // The page defaults to 1 when no argument is given.
        int pageNumber = 1;

        if (arguments.size() > 0) {
            try {
                // Input that does not parse as an int, such as "two", leaves the page at 1 rather
                // than failing the command. A parsed zero or negative number is passed on
                // unchanged to PagedList.
                pageNumber = Integer.parseInt(arguments.get(0));
            } catch (final Exception e) {
                // ignore invalid page number
            }
        }

        final ResourcesConfig resources = PluginConfigurations.getInstance().getResources();
        final List<CharacterSave> saves = PluginConfigurations.getInstance().getSaves();
        // The page size is fixed at two saves, so changing it changes both what each page shows
        // and which page numbers PagedList accepts.
        final int pageSize = 2;

        final PagedList.PagedItems<CharacterSave> pagedItems = PagedList.getPagedList(saves, pageNumber, pageSize);

        // Null items is the case treated as a wrong page. The header still shows the requested
        // number next to numFullPages, so the sender can see the range, and run returns false.
        if (pagedItems.items == null) {

            MessageUtil.sendHeaderMessage(sender, "dungeonmaster.command.character.saves.header", pageNumber, pagedItems.numFullPages);
            MessageUtil.sendMessage(sender, "dungeonmaster.command.character.saves.wrongPage");
            return false;
        }

        // page title
        MessageUtil.sendHeaderMessage(sender, "dungeonmaster.command.character.saves.header", pageNumber, pagedItems.numFullPages);

        // The labels are looked up once before the loop and prefixed to each value.
        final String nameLabel = resources.getResource("dungeonmaster.label.name");
        final String idLabel = resources.getResource("dungeonmaster.label.id");
        final String descriptionLabel = resources.getResource("dungeonmaster.label.description");

        // Each save produces four lines, the last one empty to separate entries.
        for (final CharacterSave characterSave : pagedItems.items) {
            sender.sendMessage(nameLabel + characterSave.getDisplayName());
            sender.sendMessage(idLabel + characterSave.getId());
            sender.sendMessage(descriptionLabel + characterSave.getDescription());
            sender.sendMessage("");
        }

        return true;
    }

    @Override
    public HelpSegment help() {

        final ResourcesConfig resources = PluginConfigurations.getInstance().getResources();

        final HelpMessage mainCommand;

        // base
        mainCommand = new HelpMessage();
        mainCommand.setParentCommand(getParentCommandType().toString());
        mainCommand.setCommand(getCommandType().toString());
        // The [1+] form marks the page number as optional and starting at 1.
        mainCommand.setArguments("[1+]");
        mainCommand.setDescription(resources.getResource("dungeonmaster.command.character.saves.help"));

        final HelpSegment helpSegment = new HelpSegment(getCommandType());
        helpSegment.addEntry(mainCommand);

        return helpSegment;
    }
}

/*
 * Handles the help sub-command of any parent command. It checks the sender's permission and reads
 * an optional page number. It then looks up that parent's pages in HelpBook and sends a header,
 * every entry of every segment on the chosen page, and a footer. help() builds the one-line
 * segment that describes this command on its own page, with a description taken from the
 * resources.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.command.dispatch;

import com.norsanex.minecraft.plugins.dungeonmaster.command.ICommandType;
import com.norsanex.minecraft.plugins.dungeonmaster.command.PluginCommand;
import com.norsanex.minecraft.plugins.dungeonmaster.command.PluginCommandType;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.InvalidPermissionsException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.util.MessageParameter;
import com.norsanex.minecraft.plugins.dungeonmaster.command.util.MessageUtil;
import com.norsanex.minecraft.plugins.dungeonmaster.config.PluginConfigurations;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.IPluginSettings;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpBook;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpMessage;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpPage;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpSegment;
import com.norsanex.minecraft.plugins.dungeonmaster.help.IHelpEntry;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Command: /<parent> help [1+], one page of the parent command's help book.
 */
public class CommandHelp extends PluginCommand<IPluginSettings> {

    public CommandHelp(ICommandType parentCommandType) {
        super(parentCommandType, PluginCommandType.help);
    }

    @Override
    public boolean run(JavaPlugin plugin, CommandSender sender, List<String> arguments) throws InvalidPermissionsException {

        // Permission is checked before any argument is read, so a sender without it gets the
        // exception and never a page-range message.
        if (!hasCommandPermission(sender)) {
            throw new InvalidPermissionsException();
        }

        // a page that is not a number shows the first page
        int pageNumber = 1;
        // Only the first argument counts; "/character help 2 extra" shows page 2.
        if (arguments.size() > 0) {
            try {
                // "0" or "-3" parse here and are turned away by the range check below. A number
                // too large for an int throws NumberFormatException, so it falls back to page 1.
                pageNumber = Integer.parseInt(arguments.get(0));
            } catch (NumberFormatException e) {
                // keep the first page
            }
        }

        // A parent with no pages gets an empty list, so every page number fails the check and the
        // message reports 0 pages.
        List<HelpPage> pages = HelpBook.getPages(getParentCommandType());
        // Pages are 1-based for the sender. With 3 pages, "help 4" fails and <pages> is filled
        // with "3".
        if (pageNumber < 1 || pageNumber > pages.size()) {
            MessageUtil.sendMessage(sender, "dungeonmaster.command.help.wrongPage", new MessageParameter("<pages>",
                    Integer.toString(pages.size())));
            return false;
        }

        MessageUtil.sendHeaderMessage(sender, "dungeonmaster.command.help.header", pageNumber, pages.size());
        // pageNumber - 1 turns the sender's page into a list index, so page 2 reads pages.get(1).
        // Each entry's display() becomes one chat line, in segment and entry order.
        for (HelpSegment segment : pages.get(pageNumber - 1).getSegments()) {
            for (IHelpEntry entry : segment.getEntries()) {
                sender.sendMessage(entry.display());
            }
        }
        MessageUtil.sendFooterMessage(sender, "dungeonmaster.command.help.footer");

        return true;
    }

    @Override
    public HelpSegment help() {
        HelpMessage mainCommand = new HelpMessage();
        mainCommand.setParentCommand(getParentCommandType().toString());
        mainCommand.setCommand(getCommandType().toString());
        // The brackets mark the page number as optional, matching the fallback to page 1 above.
        mainCommand.setArguments("[1+]");
        mainCommand.setDescription(PluginConfigurations.getInstance().getResource("dungeonmaster.command.help.help"));

        // The segment is keyed by this command's own type, help, not by the parent type.
        HelpSegment helpSegment = new HelpSegment(getCommandType());
        helpSegment.addEntry(mainCommand);

        return helpSegment;
    }
}

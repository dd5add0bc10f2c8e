/*
 * Lists the parties that the sending player belongs to, five per page. The player's active party
 * shows in green and every other party in dark green, each followed by its dungeon master's name
 * in gold. run() reads an optional page number, asks PagedList to slice the storage result and
 * prints a header with the page and page count. It then prints the page's rows, a none message for
 * an empty page, or a wrong-page message when PagedList returns no item list. help() describes the
 * optional page argument.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.command.dispatch.party;

import com.norsanex.minecraft.plugins.dungeonmaster.command.ICommandType;
import com.norsanex.minecraft.plugins.dungeonmaster.command.PluginCommand;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.ArgumentsMissingException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.InvalidPermissionsException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.SenderNotPlayerException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.util.MessageUtil;
import com.norsanex.minecraft.plugins.dungeonmaster.command.util.PagedList;
import com.norsanex.minecraft.plugins.dungeonmaster.config.PluginConfigurations;
import com.norsanex.minecraft.plugins.dungeonmaster.config.loader.ResourcesConfig;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.IPluginSettings;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpMessage;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpSegment;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.PluginStorage;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.Party;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandList extends PluginCommand<IPluginSettings>
{
    public CommandList(final ICommandType parentCommandType) {
        super(parentCommandType, PartyCommandType.list);
    }
    
    @Override
    public boolean run(final JavaPlugin plugin, final CommandSender sender, final List<String> arguments) throws ArgumentsMissingException, InvalidPermissionsException, SenderNotPlayerException {
        if (!this.hasCommandPermission(sender)) {
            throw new InvalidPermissionsException();
        }
        if (!(sender instanceof Player)) {
            throw new SenderNotPlayerException();
        }
        final Player player = (Player)sender;
        int pageNumber = 1;
        // The dispatcher has already dropped the subcommand word, so an optional page number sits
        // at index 0.
        if (arguments.size() > 0) {
            try {
                // Any parse failure, such as the word two, is swallowed and the default page 1
                // stays. A number such as 0 or -3 is passed on unchanged for PagedList to judge.
                pageNumber = Integer.parseInt(arguments.get(0));
            }
            catch (Exception ex) {}
        }
        final List<Party> playerParties = PluginStorage.getInstance().getPlayerParties(player.getName());
        final PagedList.PagedItems<Party> pagedItems = PagedList.getPagedList(playerParties, pageNumber, 5);
        // A null item list from PagedList is treated as an unusable page number. The header still
        // prints first so the player sees the page count next to the error, and the command
        // returns false.
        if (pagedItems.items == null) {
            MessageUtil.sendHeaderMessage(sender, "dungeonmaster.command.party.list.header", pageNumber, pagedItems.numFullPages);
            MessageUtil.sendMessage(sender, "dungeonmaster.command.party.list.wrongPage");
            return false;
        }
        MessageUtil.sendHeaderMessage(sender, "dungeonmaster.command.party.list.header", pageNumber, pagedItems.numFullPages);
        // The active party is fetched once, outside the loop. It may be null, and the null check
        // below then leaves every row dark green.
        final Party currentParty = PluginStorage.getInstance().getPlayerActiveParty(player.getName());
        for (final Party party : pagedItems.items) {
            ChatColor partyColor = ChatColor.DARK_GREEN;
            // Names are compared ignoring case, so an active party stored as Raiders highlights a
            // listed party named raiders.
            if (currentParty != null && party.getPartyName().equalsIgnoreCase(currentParty.getPartyName())) {
                partyColor = ChatColor.GREEN;
            }
            sender.sendMessage(partyColor + party.getPartyName() + ChatColor.GOLD + " (" + party.getDungeonMaster().getPlayerName() + ")");
        }
        // An empty but non-null page prints the none message after the header instead of any rows.
        if (pagedItems.items.size() == 0) {
            MessageUtil.sendMessage(sender, "dungeonmaster.command.party.list.none");
        }
        return true;
    }
    
    @Override
    public HelpSegment help() {
        final ResourcesConfig resources = PluginConfigurations.getInstance().getResources();
        final HelpMessage mainCommand = new HelpMessage();
        mainCommand.setParentCommand(this.getParentCommandType().toString());
        mainCommand.setCommand(this.getCommandType().toString());
        // [1+] advertises the optional page number that run() reads at index 0.
        mainCommand.setArguments("[1+]");
        mainCommand.setDescription(resources.getResource("dungeonmaster.command.party.list.help"));
        final HelpSegment helpSegment = new HelpSegment(this.getCommandType());
        helpSegment.addEntry(mainCommand);
        return helpSegment;
    }
}

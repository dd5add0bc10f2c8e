/*
 * Shows the roster of the sending player's active party, five members per page, with the dungeon
 * master printed first on page one. Each name's colour encodes two facts: whether Bukkit currently
 * reports that player online, and the stored active flag on the member record. run() resolves the
 * active party from PluginStorage, pages its member list through PagedList, prints a header and
 * then the rows. help() describes the optional page argument.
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
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.DungeonMaster;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.Party;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.PartyMember;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandMembers extends PluginCommand<IPluginSettings>
{
    public CommandMembers(final ICommandType parentCommandType) {
        super(parentCommandType, PartyCommandType.members);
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
        final Party currentParty = PluginStorage.getInstance().getPlayerActiveParty(player.getName());
        // Members can only be listed for the active party, so a player without one gets the
        // not-in-party message before any page parsing happens.
        if (currentParty == null) {
            MessageUtil.sendMessage(sender, "dungeonmaster.command.party.notInParty");
            return false;
        }
        int pageNumber = 1;
        // The dispatcher has already dropped the subcommand word; a non-numeric page at index 0 is
        // ignored and page 1 is used.
        if (arguments.size() > 0) {
            try {
                pageNumber = Integer.parseInt(arguments.get(0));
            }
            catch (Exception ex) {}
        }
        final List<PartyMember> partyMembers = currentParty.getPartyMembers();
        // Paging covers only the PartyMember list. The dungeon master is not part of it and is
        // added separately, so page 1 can show six names: the master plus five members.
        final PagedList.PagedItems<PartyMember> pagedItems = PagedList.getPagedList(partyMembers, pageNumber, 5);
        // A null items list means PagedList rejected the page. The header still prints before the
        // wrong-page message, and false is returned.
        if (pagedItems.items == null) {
            MessageUtil.sendHeaderMessage(sender, "dungeonmaster.command.party.members.header", pageNumber, pagedItems.numFullPages);
            MessageUtil.sendMessage(sender, "dungeonmaster.command.party.members.wrongPage");
            return false;
        }
        MessageUtil.sendHeaderMessage(sender, "dungeonmaster.command.party.members.header", pageNumber, pagedItems.numFullPages);
        // The master line is tied to page number 1 only, so it appears once however many pages the
        // members span.
        if (pageNumber == 1) {
            final DungeonMaster dungeonMaster = currentParty.getDungeonMaster();
            ChatColor nameColor = ChatColor.AQUA;
            // Bukkit.getPlayer returns null when no online player matches the name, which selects
            // the red shades; the stored active flag then picks the dark shade. That gives AQUA
            // for online and active, RED for offline and active, DARK_AQUA for online and
            // inactive, and DARK_RED for offline and inactive.
            final Player memberPlayer = Bukkit.getPlayer(dungeonMaster.getPlayerName());
            if (memberPlayer == null) {
                nameColor = ChatColor.RED;
            }
            if (!dungeonMaster.isActive()) {
                nameColor = ChatColor.DARK_AQUA;
                if (memberPlayer == null) {
                    nameColor = ChatColor.DARK_RED;
                }
            }
            sender.sendMessage(nameColor + dungeonMaster.getPlayerName());
        }
        for (final PartyMember partyMember : pagedItems.items) {
            // Members use the same two-flag scheme in green: GREEN for online and active, RED for
            // offline and active, DARK_GREEN for online and inactive, DARK_RED for offline and
            // inactive. The red shades are shared with the master line, so only the online colours
            // tell master and member apart.
            ChatColor nameColor = ChatColor.GREEN;
            final Player memberPlayer = Bukkit.getPlayer(partyMember.getPlayerName());
            if (memberPlayer == null) {
                nameColor = ChatColor.RED;
            }
            if (!partyMember.isActive()) {
                nameColor = ChatColor.DARK_GREEN;
                if (memberPlayer == null) {
                    nameColor = ChatColor.DARK_RED;
                }
            }
            sender.sendMessage(nameColor + partyMember.getPlayerName());
        }
        return true;
    }
    
    @Override
    public HelpSegment help() {
        final ResourcesConfig resources = PluginConfigurations.getInstance().getResources();
        final HelpMessage mainCommand = new HelpMessage();
        mainCommand.setParentCommand(this.getParentCommandType().toString());
        mainCommand.setCommand(this.getCommandType().toString());
        // [1+] is the optional page number that run() reads at index 0, falling back to 1 when it
        // does not parse.
        mainCommand.setArguments("[1+]");
        mainCommand.setDescription(resources.getResource("dungeonmaster.command.party.members.help"));
        final HelpSegment helpSegment = new HelpSegment(this.getCommandType());
        helpSegment.addEntry(mainCommand);
        return helpSegment;
    }
}

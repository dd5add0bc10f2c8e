/*
 * Handles the party leave subcommand for a player. After the permission and player checks, it
 * looks up the sender's active party in the shared PluginStorage singleton, announces the
 * departure to that party, and then asks storage to remove the sender from it. A sender with no
 * active party gets only a not-in-party message, and the command reports false. help() supplies
 * the one-line usage entry for the plugin's help listing.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.command.dispatch.party;

import com.norsanex.minecraft.plugins.dungeonmaster.command.ICommandType;
import com.norsanex.minecraft.plugins.dungeonmaster.command.PluginCommand;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.ArgumentsMissingException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.InvalidPermissionsException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.SenderNotPlayerException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.util.MessageParameter;
import com.norsanex.minecraft.plugins.dungeonmaster.command.util.MessageUtil;
import com.norsanex.minecraft.plugins.dungeonmaster.config.PluginConfigurations;
import com.norsanex.minecraft.plugins.dungeonmaster.config.loader.ResourcesConfig;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.IPluginSettings;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpMessage;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpSegment;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.PluginStorage;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.DungeonMaster;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.Party;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandLeave extends PluginCommand<IPluginSettings>
{
    public CommandLeave(final ICommandType parentCommandType) {
        super(parentCommandType, PartyCommandType.leave);
    }
    
    @Override
    public boolean run(final JavaPlugin plugin, final CommandSender sender, final List<String> arguments) throws ArgumentsMissingException, InvalidPermissionsException, SenderNotPlayerException {
        // Permission is checked before the sender type, so a console sender without the permission
        // sees the permissions error rather than the not-a-player one.
        if (!this.hasCommandPermission(sender)) {
            throw new InvalidPermissionsException();
        }
        if (!(sender instanceof Player)) {
            throw new SenderNotPlayerException();
        }
        final Player player = (Player)sender;
        final Party currentParty = PluginStorage.getInstance().getPlayerActiveParty(player.getName());
        if (currentParty == null) {
            MessageUtil.sendMessage(sender, "dungeonmaster.command.party.notInParty");
            return false;
        }
        ChatColor playerChatColor = ChatColor.AQUA;
        final DungeonMaster dungeonMaster = currentParty.getDungeonMaster();
        if (dungeonMaster.getPlayerName().equalsIgnoreCase(sender.getName())) {
            playerChatColor = ChatColor.GOLD;
        }
        // The leave template gets the sender's name for <player> and the active party's name for
        // <party>.
        final MessageParameter playerParam = new MessageParameter("<player>", sender.getName());
        final MessageParameter partyParam = new MessageParameter("<party>", currentParty.getPartyName());
        final List<MessageParameter> leaveParameters = new ArrayList<MessageParameter>();
        leaveParameters.add(partyParam);
        leaveParameters.add(playerParam);
        // The announcement goes out before leaveParty runs, so it is sent while the sender still
        // belongs to currentParty. Swapping the two calls would change which members the party
        // holds when the message is sent.
        MessageUtil.sendMessageToParty(currentParty, "dungeonmaster.command.party.leave.completed", leaveParameters);
        // Removal is keyed by the sender's name and the party's name, not by the Party object.
        PluginStorage.getInstance().leaveParty(sender.getName(), currentParty.getPartyName());
        return true;
    }
    
    @Override
    public HelpSegment help() {
        final ResourcesConfig resources = PluginConfigurations.getInstance().getResources();
        final HelpMessage mainCommand = new HelpMessage();
        mainCommand.setParentCommand(this.getParentCommandType().toString());
        mainCommand.setCommand(this.getCommandType().toString());
        // The description text comes from the resources configuration under the leave help key, so
        // wording changes belong there rather than here.
        mainCommand.setDescription(resources.getResource("dungeonmaster.command.party.leave.help"));
        final HelpSegment helpSegment = new HelpSegment(this.getCommandType());
        helpSegment.addEntry(mainCommand);
        return helpSegment;
    }
}

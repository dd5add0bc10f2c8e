/*
 * Implements the party join subcommand, moving a player who is in no active party into the party
 * named by the first argument through PluginStorage.joinParty, then announcing it to that party.
 * run checks permission, the argument, a Player sender, that the party exists and that the player
 * has no active party. Each failure ends in an exception or in a message with false. The
 * announcement fills <party> and <player> and goes out through sendMessageToParty, not only to the
 * sender.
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

/**
 * Joins an existing party.
 */
public class CommandJoin extends PluginCommand<IPluginSettings> {

    /**
     * Default constructor.
     * 
     * @param parentCommandType
     */
    public CommandJoin(ICommandType parentCommandType) {
        // Registers under the join entry of PartyCommandType beneath the given parent.
        super(parentCommandType, PartyCommandType.join);
    }

    /**
     * Run method.
     */
    @Override
    public boolean run(JavaPlugin plugin, CommandSender sender, List<String> arguments)
            throws ArgumentsMissingException, InvalidPermissionsException, SenderNotPlayerException {

        // make sure they have permissions
        if (!hasCommandPermission(sender)) {
            // Permission is checked first, before arguments or sender type.
            throw new InvalidPermissionsException();
        }

        if (arguments.size() < 1) {
            // The argument check comes before the sender check, so a console with no arguments
            // gets the missing-arguments error.
            throw new ArgumentsMissingException();
        }

        if (!(sender instanceof Player)) {
            // The Player cast below depends on this check.
            throw new SenderNotPlayerException();
        }

        Player player = (Player) sender;

        // Only the first argument is used; extra words are ignored.
        String partyName = arguments.get(0);

        // make sure party exists
        if (!PluginStorage.getInstance().partyExists(partyName)) {
            // Existence is checked before membership, so a missing party is reported even to a
            // player who is already in one.
            MessageUtil.sendMessage(sender, "dungeonmaster.command.party.join.cannotFindParty", new MessageParameter(
                    "<party>", partyName));
            return false;
        }

        // cannot join while already in a party
        Party currentParty = PluginStorage.getInstance().getPlayerActiveParty(player.getName());
        // A player already in a party is refused, and the message names their current party, not
        // the requested one.
        if (currentParty != null) {
            MessageUtil.sendMessage(sender, "dungeonmaster.command.party.join.alreadyInParty", new MessageParameter(
                    "<party>", currentParty.getPartyName()));
            return false;
        }

        Party joinParty = PluginStorage.getInstance().joinParty(player.getName(), partyName);
        // joinParty can still return null after the existence check, and that case gets the same
        // not-found message.
        if (joinParty == null) {
            MessageUtil.sendMessage(sender, "dungeonmaster.command.party.join.cannotFindParty", new MessageParameter(
                    "<party>", partyName));
            return false;
        }

        // notify party
        ChatColor playerChatColor = ChatColor.AQUA;
        DungeonMaster dungeonMaster = joinParty.getDungeonMaster();
        if (dungeonMaster.getPlayerName().equalsIgnoreCase(sender.getName())) {
            playerChatColor = ChatColor.GOLD;
        }

        MessageParameter partyParam = new MessageParameter("<party>", partyName);
        MessageParameter playerParam = new MessageParameter("<player>", sender.getName());

        List<MessageParameter> joinParameters = new ArrayList<MessageParameter>();
        joinParameters.add(partyParam);
        joinParameters.add(playerParam);

        // The completed message goes to the joined party as a whole, using the two parameters
        // gathered above.
        MessageUtil.sendMessageToParty(joinParty, "dungeonmaster.command.party.join.completed", joinParameters);

        // True is returned only on this path; every earlier refusal returned false or threw.
        return true;
    }

    /* (non-Javadoc)
     * @see com.norsanex.minecraft.plugins.dungeonmaster.command.IPluginCommand#help()
     */
    @Override
    public HelpSegment help() {

        // load the resource config
        ResourcesConfig resources = PluginConfigurations.getInstance().getResources();

        // add primary command
        HelpMessage mainCommand = new HelpMessage();
        mainCommand.setParentCommand(this.getParentCommandType().toString());
        mainCommand.setCommand(this.getCommandType().toString());
        mainCommand.setArguments("<party_name>");
        // The description comes from the resources config; <party_name> is literal usage text.
        mainCommand.setDescription(resources.getResource("dungeonmaster.command.party.join.help"));

        // The segment is keyed by this command's type and holds the single usage entry.
        HelpSegment helpSegment = new HelpSegment(this.getCommandType());
        helpSegment.addEntry(mainCommand);

        return helpSegment;
    }
}

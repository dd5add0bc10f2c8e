/*
 * Implements the party chat subcommand: a player in an active party sends the joined arguments to
 * that party through MessageUtil.sendMessageToParty. run checks, in order, permission, that the
 * sender is a Player, party membership and that some text was given. help builds the one usage
 * entry shown by the help system.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.command.dispatch.party;

import com.norsanex.minecraft.plugins.dungeonmaster.command.ICommandType;
import com.norsanex.minecraft.plugins.dungeonmaster.command.PluginCommand;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.ArgumentsMissingException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.InvalidPermissionsException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.SenderNotPlayerException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.util.MessageUtil;
import com.norsanex.minecraft.plugins.dungeonmaster.config.PluginConfigurations;
import com.norsanex.minecraft.plugins.dungeonmaster.config.loader.ResourcesConfig;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.IPluginSettings;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpMessage;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpSegment;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.PluginStorage;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.Party;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Sends a chat message to the player's party.
 */
public class CommandChat extends PluginCommand<IPluginSettings> {

    /**
     * Default constructor.
     * 
     * @param parentCommandType
     */
    public CommandChat(ICommandType parentCommandType) {
        // Registers under the chat entry of PartyCommandType beneath the given parent.
        super(parentCommandType, PartyCommandType.chat);
    }

    /**
     * Run method.
     */
    @Override
    public boolean run(JavaPlugin plugin, CommandSender sender, List<String> arguments)
            throws ArgumentsMissingException, InvalidPermissionsException, SenderNotPlayerException {

        // make sure they have permissions
        if (!hasCommandPermission(sender)) {
            // Permission is checked first, so a console without permission gets a permission error
            // rather than a sender-type error.
            throw new InvalidPermissionsException();
        }

        if (!(sender instanceof Player)) {
            // The cast below depends on this check; console senders stop here.
            throw new SenderNotPlayerException();
        }

        Player player = (Player) sender;

        // find out if they are in a party
        Party currentParty = PluginStorage.getInstance().getPlayerActiveParty(player.getName());
        // Not being in a party is reported as a message and false, not as an exception.
        if (currentParty == null) {
            MessageUtil.sendMessage(sender, "dungeonmaster.command.party.notInParty");
            return false;
        }

        // a message is required
        if (arguments.size() < 1) {
            // This runs after the party lookup, so a non-member who types no text sees the
            // not-in-party message, not a missing-arguments error.
            throw new ArgumentsMissingException();
        }

        // send chat message

        String message = "";

        // Each argument is followed by one space, so arguments hello and all give "hello all "
        // with a trailing space.
        for (int i = 0; i < arguments.size(); i++) {
            message += arguments.get(i) + " ";
        }

        // The assembled text is passed as the message itself, where the other party commands pass
        // a resource key.
        MessageUtil.sendMessageToParty(currentParty, message);


        return true;
    }

    /* (non-Javadoc)
     * @see com.norsanex.minecraft.plugins.dungeonmaster.command.IPluginCommand#help()
     */
    @Override
    public HelpSegment help() {

        // load the resource config
        ResourcesConfig config = PluginConfigurations.getInstance().getResources();

        // add primary command
        HelpMessage mainCommand = new HelpMessage();
        mainCommand.setParentCommand(this.getParentCommandType().toString());
        mainCommand.setCommand(this.getCommandType().toString());
        mainCommand.setArguments("<message>");
        // The description comes from the resources config, while the <message> placeholder is
        // literal text.
        mainCommand.setDescription(config.getResource("dungeonmaster.command.party.chat.help"));

        // The segment is keyed by this command's type and holds the single usage entry.
        HelpSegment helpSegment = new HelpSegment(this.getCommandType());
        helpSegment.addEntry(mainCommand);

        return helpSegment;
    }

}

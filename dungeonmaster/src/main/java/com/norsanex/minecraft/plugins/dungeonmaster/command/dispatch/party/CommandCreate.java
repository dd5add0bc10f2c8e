/*
 * Implements the party create subcommand, which asks PluginStorage to create a party named by the
 * first argument, passing the sender's name as the creator. The boolean the storage returns
 * chooses between a completed and an already-exists message, each with the party name put in place
 * of <partyName>. Unlike chat, the sender need not be a Player; any CommandSender's name is used.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.command.dispatch.party;

import com.norsanex.minecraft.plugins.dungeonmaster.command.ICommandType;
import com.norsanex.minecraft.plugins.dungeonmaster.command.PluginCommand;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.ArgumentsMissingException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.InvalidPermissionsException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.PlayerNotFoundException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.util.MessageParameter;
import com.norsanex.minecraft.plugins.dungeonmaster.command.util.MessageUtil;
import com.norsanex.minecraft.plugins.dungeonmaster.config.PluginConfigurations;
import com.norsanex.minecraft.plugins.dungeonmaster.config.loader.ResourcesConfig;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.IPluginSettings;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpMessage;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpSegment;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.PluginStorage;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Creates a new party.
 */
public class CommandCreate extends PluginCommand<IPluginSettings> {

    /**
     * Default constructor.
     * 
     * @param parentCommandType
     */
    public CommandCreate(ICommandType parentCommandType) {
        // Registers under the create entry of PartyCommandType beneath the given parent.
        super(parentCommandType, PartyCommandType.create);
    }

    /**
     * Run method.
     */
    @Override
    public boolean run(JavaPlugin plugin, CommandSender sender, List<String> arguments)
            throws ArgumentsMissingException, InvalidPermissionsException, PlayerNotFoundException {

        // make sure they have permissions
        if (!hasCommandPermission(sender)) {
            // Permission is checked before the arguments, so an unpermitted sender never reaches
            // storage.
            throw new InvalidPermissionsException();
        }

        // check for missing arguments
        if (arguments.size() < 1) {
            // With no arguments there is no party name, so the command stops with an exception.
            throw new ArgumentsMissingException();
        }

        // Only the first argument is used; any words after the party name are ignored.
        String partyName = arguments.get(0);

        // A false result is treated here as the name already being taken.
        boolean created = PluginStorage.getInstance().createParty(sender.getName(), partyName);
        if (created) {
            MessageUtil.sendMessage(sender, "dungeonmaster.command.party.create.completed", new MessageParameter(
                    "<partyName>", partyName));
        } else {
            // Both outcomes fill the same <partyName> placeholder with the requested name.
            MessageUtil.sendMessage(sender, "dungeonmaster.command.party.create.alreadyExists", new MessageParameter(
                    "<partyName>", partyName));
        }

        // True is returned for both outcomes, since each has already been reported to the sender.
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
        mainCommand.setDescription(resources.getResource("dungeonmaster.command.party.create.help"));

        // The segment is keyed by this command's type and holds the single usage entry.
        HelpSegment helpSegment = new HelpSegment(this.getCommandType());
        helpSegment.addEntry(mainCommand);

        return helpSegment;
    }
}

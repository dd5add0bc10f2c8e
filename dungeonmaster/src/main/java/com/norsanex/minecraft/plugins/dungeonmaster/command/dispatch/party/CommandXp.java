/*
 * Adds a signed amount to a party member's experience and saves all parties. run checks
 * permission, requires both a member name and an amount, and requires a player sender. It then
 * resolves the sender's active party, parses the amount, finds the member, applies the change,
 * persists through PluginStorage and reports the new total. help builds the single entry shown on
 * the party help page.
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
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.Party;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.PartyMember;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * This class represents the party xp command.
 */
public class CommandXp extends PluginCommand<IPluginSettings> {

    //--------------------------------------------------------
    // CLASS METHODS

    /**
     * Constructor.
     * 
     */
    public CommandXp(final ICommandType parentCommandType) {
        super(parentCommandType, PartyCommandType.xp);
    }

    @Override
    public boolean run(final JavaPlugin plugin, final CommandSender sender, final List<String> arguments)
            throws ArgumentsMissingException, InvalidPermissionsException, SenderNotPlayerException {

        // pre-checks
        if (!hasCommandPermission(sender)) {
            throw new InvalidPermissionsException();
        }
        // Both the member name and the amount are required, and any further arguments are ignored.
        if (arguments.size() < 2) {
            throw new ArgumentsMissingException();
        }
        if (!(sender instanceof Player)) {
            throw new SenderNotPlayerException();
        }

        // Determine the player's party
        final Player player = (Player) sender;
        final Party currentParty = PluginStorage.getInstance().getPlayerActiveParty(player.getName());

        if (currentParty == null) {

            MessageUtil.sendMessage(sender, "dungeonmaster.command.party.notInParty");
            return false;
        }

        // adjust the xp for the target
        final String partyMemberName = arguments.get(0);
        final String xpArg = arguments.get(1);

        // The amount is parsed before the member is looked up, so a bad number is reported even
        // when the name is also wrong. A non-numeric amount such as "ten" ends the command with
        // nothing changed.
        int adjustExperience = 0;

        try {

            adjustExperience = Integer.parseInt(xpArg);

        } catch (final Exception exception) {

            // they didn't enter a valid number
            MessageUtil.sendMessage(sender, "dungeonmaster.command.party.xp.xpInvalid");

            return false;
        }

        // Only members of the sender's own active party can be adjusted.
        final PartyMember partyMember = currentParty.getMember(partyMemberName);

        if (partyMember == null) {

            MessageUtil.sendMessage(sender, "dungeonmaster.command.party.xp.cannotFindPartyMember",
                    new MessageParameter("<player>", partyMemberName));
            return false;
        }

        // got the party member, adjust the xp
        int experience = partyMember.getExperience();
        experience += adjustExperience;
        partyMember.setExperience(experience);

        // Saving happens straight after the change and before the reply, so the stored parties
        // already hold the new value when the player is told.
        PluginStorage.getInstance().saveParties();

        // command completed
        final MessageParameter xpParam = new MessageParameter("<xp>", Integer.toString(experience));
        final MessageParameter playerParam = new MessageParameter("<player>", partyMemberName);

        final List<MessageParameter> requestParameters = new ArrayList<MessageParameter>();
        requestParameters.add(xpParam);
        requestParameters.add(playerParam);

        MessageUtil.sendMessage(sender, "dungeonmaster.command.party.xp.completed", requestParameters);

        // True is returned only on this path, while each failure above returns false after its own
        // message.
        return true;
    }

    @Override
    public HelpSegment help() {

        final ResourcesConfig resources = PluginConfigurations.getInstance().getResources();

        // main command
        final HelpMessage mainCommand = new HelpMessage();
        mainCommand.setParentCommand(getParentCommandType().toString());
        mainCommand.setCommand(getCommandType().toString());
        // Both arguments are shown as required, matching the size check in run.
        mainCommand.setArguments("<player> <amount>");
        mainCommand.setDescription(resources.getResource("dungeonmaster.command.party.xp.help"));

        final HelpSegment helpSegment = new HelpSegment(getCommandType());

        helpSegment.addEntry(mainCommand);

        return helpSegment;
    }
}

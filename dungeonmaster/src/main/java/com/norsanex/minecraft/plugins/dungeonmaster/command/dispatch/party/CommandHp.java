/*
 * Implements the party hp subcommand, which adds a signed whole number to the current health of a
 * named member of the sender's own active party, saves all parties and reports the new value. run
 * validates in a fixed order: permission, two arguments, a Player sender, party membership, a
 * numeric amount and a known member. It stops at the first failure, by exception or by a message
 * with false. On success the member's new current health and maximum health are put into the
 * completed message.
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
 * Adjusts the current HP of a member of the sender's party.
 */
public class CommandHp extends PluginCommand<IPluginSettings> {

    /**
     * Default constructor.
     * 
     * @param parentCommandType
     */
    public CommandHp(ICommandType parentCommandType) {
        // Registers under the hp entry of PartyCommandType beneath the given parent.
        super(parentCommandType, PartyCommandType.hp);
    }

    /**
     * Run method.
     */
    @Override
    public boolean run(JavaPlugin plugin, CommandSender sender, List<String> arguments)
            throws ArgumentsMissingException, InvalidPermissionsException, SenderNotPlayerException {

        // make sure they have permissions
        if (!hasCommandPermission(sender)) {
            // Permission is checked before anything else.
            throw new InvalidPermissionsException();
        }

        // requires 2 arguments
        if (arguments.size() < 2) {
            // Argument count is checked before the sender type, so a console with too few
            // arguments gets the missing-arguments error first.
            throw new ArgumentsMissingException();
        }

        if (!(sender instanceof Player)) {
            // The Player cast below depends on this check.
            throw new SenderNotPlayerException();
        }

        Player player = (Player) sender;

        // make sure they are in a party
        Party currentParty = PluginStorage.getInstance().getPlayerActiveParty(player.getName());
        if (currentParty == null) {
            MessageUtil.sendMessage(sender, "dungeonmaster.command.party.notInParty");
            // Only the sender's own party is searched, so a sender outside every party stops here.
            return false;
        }

        String partyMemberName = arguments.get(0);
        // The first argument names the member and the second is the amount; anything after that is
        // ignored.
        String hpArg = arguments.get(1);

        // validate argument is a number

        int adjustHealth = 0;

        try {
            // parseInt accepts a leading sign, so +3 and -4 both parse; 2.5, ten or a value
            // outside int range throws, is caught here and is reported.
            adjustHealth = Integer.parseInt(hpArg);
        } catch (Exception e) {
            MessageUtil.sendMessage(sender, "dungeonmaster.command.party.hp.hpInvalid");
            // Returning here means storage is untouched when the amount is invalid.
            return false;
        }

        // make sure the named player is in the party

        PartyMember partyMember = currentParty.getMember(partyMemberName);
        // getMember is asked only of the sender's party, so a name in another party is reported as
        // not found.
        if (partyMember == null) {
            MessageUtil.sendMessage(sender, "dungeonmaster.command.party.hp.cannotFindPartyMember",
                    new MessageParameter("<player>", partyMemberName));
            return false;
        }

        // update current health
        int currentHealth = partyMember.getCurrentHealth();

        // The amount is added, not assigned: 12 with -5 gives 7 and with 3 gives 15; this method
        // does not compare the sum with getMaxHealth.
        currentHealth += adjustHealth;

        // The member object is changed in place, and the saveParties call that follows persists
        // it.
        partyMember.setCurrentHealth(currentHealth);

        // save the party
        PluginStorage.getInstance().saveParties();


        MessageParameter playerParam = new MessageParameter("<player>", partyMemberName);
        // <hp> shows the new value computed above, not the amount typed.
        MessageParameter hpParam = new MessageParameter("<hp>", Integer.toString(currentHealth));
        MessageParameter maxhpParam = new MessageParameter("<maxhp>", Integer.toString(partyMember.getMaxHealth()));

        // All three parameters go into one list so one message can fill <hp>, <maxhp> and
        // <player>.
        List<MessageParameter> requestParameters = new ArrayList<MessageParameter>();
        requestParameters.add(hpParam);
        requestParameters.add(maxhpParam);
        requestParameters.add(playerParam);

        // Only the sender is told the result; the party is not messaged.
        MessageUtil.sendMessage(sender, "dungeonmaster.command.party.hp.completed", requestParameters);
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
        mainCommand.setArguments("<player> <amount>");
        // The description comes from the resources config; the usage arguments are literal text.
        mainCommand.setDescription(resources.getResource("dungeonmaster.command.party.hp.help"));

        // The segment is keyed by this command's type and holds the single usage entry.
        HelpSegment helpSegment = new HelpSegment(this.getCommandType());
        helpSegment.addEntry(mainCommand);

        return helpSegment;
    }

}

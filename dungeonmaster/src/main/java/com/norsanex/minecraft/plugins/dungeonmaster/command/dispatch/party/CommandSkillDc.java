/*
 * Sets the difficulty number on a skill check that already exists in the sender's active party.
 * run validates permission, argument count and sender type, then finds the party, parses the DC
 * and finds the named check. It updates the check and saves all parties before sending a
 * confirmation that carries the skill and the DC. Nothing is created here; a name the party lacks
 * is reported and leaves the party unchanged.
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
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.SkillCheck;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * This command sets a skill DC that party members will attempt to roll against.
 */
public class CommandSkillDc extends PluginCommand<IPluginSettings> {

    /**
     * Registers this command under the skilldc type of the given parent.
     */
    public CommandSkillDc(final ICommandType parentCommandType) {
        super(parentCommandType, PartyCommandType.skilldc);
    }

    @Override
    public boolean run(final JavaPlugin plugin, final CommandSender sender, final List<String> arguments)
            throws ArgumentsMissingException, InvalidPermissionsException, SenderNotPlayerException {

        if (!hasCommandPermission(sender)) {
            throw new InvalidPermissionsException();
        }

        // Two arguments are required, skill name then DC; any further arguments are ignored.
        if (arguments.size() < 2) {
            throw new ArgumentsMissingException();
        }

        if (!(sender instanceof Player)) {
            throw new SenderNotPlayerException();
        }

        Player player = (Player) sender;

        //
        // get party of user
        //
        final Party currentParty = PluginStorage.getInstance().getPlayerActiveParty(player.getName());

        if (currentParty == null) {
            MessageUtil.sendMessage(sender, "dungeonmaster.command.party.notInParty");
            return false;
        }

        //
        // get input arguments
        //
        String skillCommandName = arguments.get(0);
        String dcArg = arguments.get(1);
        // Placeholder value; it is either overwritten by the parse or the method returns before
        // reading it.
        int dc = 0;

        //
        // validate
        //

        try {
            // Any value parseInt accepts is taken, including zero and negatives. Text such as
            // "12abc", or a number beyond int range, throws and is reported as an invalid DC. The
            // DC is checked before the skill lookup, so a bad DC is reported even when the skill
            // name is also unknown.
            dc = Integer.parseInt(dcArg);
        } catch (Exception exception) {
            MessageUtil.sendMessage(sender, "dungeonmaster.command.party.skilldc.invalidDC");
            return false;
        }

        final SkillCheck skillCheck = currentParty.getSkillCheck(skillCommandName);

        // A missing check is reported with the name as typed, and the party is neither changed nor
        // saved.
        if (skillCheck == null) {
            MessageUtil.sendMessage(sender, "dungeonmaster.command.party.skilldc.invalidSkill",
                    new MessageParameter("<skill>", skillCommandName));
            return false;
        }

        //
        // set the skill DC
        //
        skillCheck.setDc(dc);

        // persist changes
        PluginStorage.getInstance().saveParties();

        //
        // send a message that is was a success
        //
        MessageParameter skillParam = new MessageParameter("<skill>", skillCheck.getSkill().getName());
        // The confirmation echoes the raw argument, not the parsed int, so "+15" and "015" are
        // both stored as 15 but shown as typed.
        MessageParameter dcParam = new MessageParameter("<dc>", dcArg);

        // The list form carries both placeholders, <skill> and <dc>, into the completed message
        // template in one call.
        List<MessageParameter> requestParameters = new ArrayList<MessageParameter>();
        requestParameters.add(skillParam);
        requestParameters.add(dcParam);

        MessageUtil.sendMessage(sender, "dungeonmaster.command.party.skilldc.completed", requestParameters);

        return true;
    }

    @Override
    public HelpSegment help() {

        final ResourcesConfig resources = PluginConfigurations.getInstance().getResources();

        final HelpMessage mainCommand = new HelpMessage();
        mainCommand.setParentCommand(getParentCommandType().toString());
        mainCommand.setCommand(getCommandType().toString());
        // Display text only; run's own argument check is what enforces two arguments.
        mainCommand.setArguments("<skill> <dc>");
        mainCommand.setDescription(resources.getResource("dungeonmaster.command.party.skilldc.help"));

        final HelpSegment helpSegment = new HelpSegment(getCommandType());
        helpSegment.addEntry(mainCommand);

        return helpSegment;
    }
}

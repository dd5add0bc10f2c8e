/*
 * Adds a named skill check to the sending player's active party and saves all parties. run checks
 * permission first, then the argument count, then that the sender is a player. It then looks up
 * the party and refuses a name the party already has. Otherwise it builds a Skill and a
 * SkillCheck, adds the check to the party and calls saveParties before confirming. help describes
 * the same command for the help listing.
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
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.Skill;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.SkillCheck;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * This command adds a skill check to the party.
 */
public class CommandSkillAdd extends PluginCommand<IPluginSettings> {

    /**
     * Binds this command to the skilladd type under the given parent; help reads both back through
     * getCommandType and getParentCommandType.
     */
    public CommandSkillAdd(final ICommandType parentCommandType) {
        super(parentCommandType, PartyCommandType.skilladd);
    }

    /**
     * Problems the player can correct are reported by message and return false. Permission,
     * argument and sender problems are thrown instead, so a console sender with one argument gets
     * ArgumentsMissingException rather than SenderNotPlayerException.
     */
    @Override
    public boolean run(final JavaPlugin plugin, final CommandSender sender, final List<String> arguments)
            throws ArgumentsMissingException, InvalidPermissionsException, SenderNotPlayerException {

        if (!hasCommandPermission(sender)) {
            throw new InvalidPermissionsException();
        }

        // At least two arguments are needed, so a description of one word or more is required; the
        // skill name alone is rejected.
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
        String skillName = arguments.get(0);
        String skillDescription = "";

        // Every argument after the name is appended with a trailing space, so "stealth move
        // quietly" gives name "stealth" and description "move quietly " with the final space kept.
        for (int i = 1; i < arguments.size(); ++i) {
            skillDescription += arguments.get(i) + " ";
        }

        //
        // validate
        //
        final SkillCheck existingSkillCheck = currentParty.getSkillCheck(skillName);

        // A duplicate name is refused before anything changes, so on this path the party is
        // neither modified nor saved.
        if (existingSkillCheck != null) {
            MessageUtil.sendMessage(sender, "dungeonmaster.command.party.skilladd.invalidSkill",
                    new MessageParameter("<skill>", skillName));
            return false;
        }

        //
        // add skill to party
        //
        final Skill skill = new Skill(skillName, skillDescription);
        final SkillCheck skillCheck = new SkillCheck(skill);

        // The check must be in the party before saveParties runs, otherwise the save would not
        // contain it.
        currentParty.addSkillCheck(skillCheck);

        // persist changes
        PluginStorage.getInstance().saveParties();

        //
        // send a message that is was a success
        //
        MessageUtil.sendMessage(sender, "dungeonmaster.command.party.skilladd.completed",
                new MessageParameter("<skill>", skillCheck.getSkill().getName()));

        return true;
    }

    @Override
    public HelpSegment help() {

        final ResourcesConfig resources = PluginConfigurations.getInstance().getResources();

        final HelpMessage mainCommand = new HelpMessage();
        mainCommand.setParentCommand(getParentCommandType().toString());
        mainCommand.setCommand(getCommandType().toString());
        // Display text only; run enforces its own argument count and never reads this string.
        mainCommand.setArguments("<skill> <description>");
        mainCommand.setDescription(resources.getResource("dungeonmaster.command.party.skilladd.help"));

        final HelpSegment helpSegment = new HelpSegment(getCommandType());
        helpSegment.addEntry(mainCommand);

        return helpSegment;
    }
}

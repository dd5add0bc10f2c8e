/*
 * Removes a named skill check from the sender's active party. run checks permission, that a skill
 * name was given and that the sender is a player. It then finds the party and the check, removes
 * that check and saves all parties before confirming. An unknown name is reported and changes
 * nothing.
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

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * This command removes a skill check from the party
 */
public class CommandSkillRemove extends PluginCommand<IPluginSettings> {

    /**
     * Registers this command under the skillrem type of the given parent.
     */
    public CommandSkillRemove(final ICommandType parentCommandType) {
        super(parentCommandType, PartyCommandType.skillrem);
    }

    @Override
    public boolean run(final JavaPlugin plugin, final CommandSender sender, final List<String> arguments)
            throws ArgumentsMissingException, InvalidPermissionsException, SenderNotPlayerException {

        if (!hasCommandPermission(sender)) {
            throw new InvalidPermissionsException();
        }

        // One argument, the skill name, is required; any further arguments are ignored.
        if (arguments.size() < 1) {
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

        //
        // validate
        //
        final SkillCheck existingSkillCheck = currentParty.getSkillCheck(skillName);

        // An unknown name returns before removal, so the party is neither changed nor saved on
        // this path.
        if (existingSkillCheck == null) {
            MessageUtil.sendMessage(sender, "dungeonmaster.command.party.skillrem.invalidSkill",
                    new MessageParameter("<skill>", skillName));
            return false;
        }

        //
        // remove skill from party
        //
        currentParty.removeSkillCheck(existingSkillCheck);

        // persist changes
        PluginStorage.getInstance().saveParties();

        //
        // send a message that is was a success
        //
        MessageUtil.sendMessage(sender, "dungeonmaster.command.party.skillrem.completed",
                new MessageParameter("<skill>", existingSkillCheck.getSkill().getName()));

        return true;
    }

    @Override
    public HelpSegment help() {

        final ResourcesConfig resources = PluginConfigurations.getInstance().getResources();

        final HelpMessage mainCommand = new HelpMessage();
        mainCommand.setParentCommand(getParentCommandType().toString());
        mainCommand.setCommand(getCommandType().toString());
        // Display text only; run checks for the single argument itself.
        mainCommand.setArguments("<skill>");
        mainCommand.setDescription(resources.getResource("dungeonmaster.command.party.skillrem.help"));

        final HelpSegment helpSegment = new HelpSegment(getCommandType());
        helpSegment.addEntry(mainCommand);

        return helpSegment;
    }
}

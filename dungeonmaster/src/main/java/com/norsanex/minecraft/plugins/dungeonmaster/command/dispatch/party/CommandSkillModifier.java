/*
 * Sets one party member's modifier for a skill within the sender's active party. run checks
 * permission, three arguments and a player sender, then resolves the party and parses the
 * modifier. It then finds the named member and that member's existing SkillModifier for the skill,
 * updates the value and saves all parties. Each failed step sends its own message and returns
 * false before anything is changed. The modifier object must already exist on the member; this
 * command only changes its value.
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
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.SkillModifier;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * This command sets a modifier value for a skill check
 */
public class CommandSkillModifier extends PluginCommand<IPluginSettings> {

    /**
     * Registers this command under the skillmod type of the given parent.
     */
    public CommandSkillModifier(final ICommandType parentCommandType) {
        super(parentCommandType, PartyCommandType.skillmod);
    }

    @Override
    public boolean run(final JavaPlugin plugin, final CommandSender sender, final List<String> arguments)
            throws ArgumentsMissingException, InvalidPermissionsException, SenderNotPlayerException {

        if (!hasCommandPermission(sender)) {
            throw new InvalidPermissionsException();
        }

        // Argument order is member name, skill name, modifier; extra arguments are ignored.
        if (arguments.size() < 3) {
            throw new ArgumentsMissingException();
        }

        if (!(sender instanceof Player)) {
            throw new SenderNotPlayerException();
        }

        // The sender only selects which party is used; the member being changed is named by the
        // first argument and may be a different player in that party.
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
        String partyMemberName = arguments.get(0);
        String skillCommandName = arguments.get(1);
        String modArg = arguments.get(2);
        int modifier = 0;

        //
        // validate
        //

        try {
            // Parsing comes before both lookups, so "-2" is accepted as -2, while "two" is
            // rejected even if the member and skill names are also wrong.
            modifier = Integer.parseInt(modArg);
        } catch (Exception exception) {
            MessageUtil.sendMessage(sender, "dungeonmaster.command.party.skillmod.invalidModifier");
            return false;
        }

        // Members are looked up only within the sender's active party, so a player outside it is
        // reported as not found.
        final PartyMember partyMember = currentParty.getMember(partyMemberName);

        if (partyMember == null) {
            MessageUtil.sendMessage(sender, "dungeonmaster.command.party.skillmod.cannotFindPartyMember",
                    new MessageParameter("<player>", partyMemberName));
            return false;
        }

        // The lookup is on this member's own modifiers, not on the party's skill checks; a null
        // result is reported as an invalid skill.
        final SkillModifier skillModifier = partyMember.getSkillModifier(skillCommandName);

        if (skillModifier == null) {
            MessageUtil.sendMessage(sender, "dungeonmaster.command.party.skillmod.invalidSkill",
                    new MessageParameter("<skill>", skillCommandName));
            return false;
        }

        //
        // set the skill modifier
        //
        skillModifier.setModifier(modifier);

        // persist changes
        PluginStorage.getInstance().saveParties();

        //
        // send a message that is was a success
        //
        MessageParameter skillParam = new MessageParameter("<skill>", skillModifier.getSkill().getName());
        // <modifier> and <player> use the arguments as typed, while <skill> uses the stored skill
        // name, so "+3" is shown as "+3" although 3 is stored.
        MessageParameter modParam = new MessageParameter("<modifier>", modArg);
        MessageParameter playerParam = new MessageParameter("<player>", partyMemberName);

        // All three placeholders travel in one list to the completed message template.
        List<MessageParameter> requestParameters = new ArrayList<MessageParameter>();
        requestParameters.add(skillParam);
        requestParameters.add(modParam);
        requestParameters.add(playerParam);

        MessageUtil.sendMessage(sender, "dungeonmaster.command.party.skillmod.completed", requestParameters);

        return true;
    }

    @Override
    public HelpSegment help() {

        final ResourcesConfig resources = PluginConfigurations.getInstance().getResources();

        final HelpMessage mainCommand = new HelpMessage();
        mainCommand.setParentCommand(getParentCommandType().toString());
        mainCommand.setCommand(getCommandType().toString());
        // Display text only; run enforces three arguments itself.
        mainCommand.setArguments("<player> <skill> <modifier>");
        mainCommand.setDescription(resources.getResource("dungeonmaster.command.party.skillmod.help"));

        final HelpSegment helpSegment = new HelpSegment(getCommandType());
        helpSegment.addEntry(mainCommand);

        return helpSegment;
    }
}

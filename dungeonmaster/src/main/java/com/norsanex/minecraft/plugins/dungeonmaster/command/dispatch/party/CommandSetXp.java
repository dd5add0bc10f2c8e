/*
 * Lets a player set the experience value of a named member of their own active party. run() checks
 * permission, then that there are at least two arguments, then that the sender is a player. It
 * then parses the amount, finds the member in the active party, stores the new experience, saves
 * parties through PluginStorage and confirms to the sender alone. Any parse or lookup failure
 * sends its own message and returns false with nothing saved. help() advertises the two arguments.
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

public class CommandSetXp extends PluginCommand<IPluginSettings>
{
    public CommandSetXp(final ICommandType parentCommandType) {
        super(parentCommandType, PartyCommandType.setxp);
    }
    
    @Override
    public boolean run(final JavaPlugin plugin, final CommandSender sender, final List<String> arguments) throws ArgumentsMissingException, InvalidPermissionsException, SenderNotPlayerException {
        if (!this.hasCommandPermission(sender)) {
            throw new InvalidPermissionsException();
        }
        // Only the first two arguments are read, and any extras after the amount are ignored.
        // Fewer than two arguments throw before the sender type is examined.
        if (arguments.size() < 2) {
            throw new ArgumentsMissingException();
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
        final String partyMemberName = arguments.get(0);
        final String xpArg = arguments.get(1);
        int xp = 0;
        // The amount must be a whole int: 7.5 or 3000000000 fail parsing and produce xpInvalid,
        // while 0 and negative values are stored as given.
        try {
            xp = Integer.parseInt(xpArg);
        }
        catch (Exception ex) {
            MessageUtil.sendMessage(sender, "dungeonmaster.command.party.setxp.xpInvalid");
            return false;
        }
        // Lookup uses the name exactly as typed. A null result sends cannotFindPartyMember with
        // that typed name filled in for <player>.
        final PartyMember partyMember = currentParty.getMember(partyMemberName);
        if (partyMember == null) {
            MessageUtil.sendMessage(sender, "dungeonmaster.command.party.setxp.cannotFindPartyMember", new MessageParameter("<player>", partyMemberName));
            return false;
        }
        // setExperience receives the parsed value directly, and no sum with the member's current
        // experience is made here.
        partyMember.setExperience(xp);
        PluginStorage.getInstance().saveParties();
        // The confirmation shows the raw argument, so an input of 050 is saved as 50 but reported
        // as 050.
        final MessageParameter xpParam = new MessageParameter("<xp>", xpArg);
        final MessageParameter playerParam = new MessageParameter("<player>", partyMemberName);
        final List<MessageParameter> requestParameters = new ArrayList<MessageParameter>();
        requestParameters.add(xpParam);
        requestParameters.add(playerParam);
        MessageUtil.sendMessage(sender, "dungeonmaster.command.party.setxp.completed", requestParameters);
        return true;
    }
    
    @Override
    public HelpSegment help() {
        final ResourcesConfig resources = PluginConfigurations.getInstance().getResources();
        final HelpMessage mainCommand = new HelpMessage();
        mainCommand.setParentCommand(this.getParentCommandType().toString());
        mainCommand.setCommand(this.getCommandType().toString());
        mainCommand.setArguments("<player> <amount>");
        mainCommand.setDescription(resources.getResource("dungeonmaster.command.party.setxp.help"));
        final HelpSegment helpSegment = new HelpSegment(this.getCommandType());
        helpSegment.addEntry(mainCommand);
        return helpSegment;
    }
}

/*
 * Lets a player set the maximum health of a named member of their own active party, and resets
 * that member's current health to the same value. run() checks permission, argument count and
 * sender type, then resolves the active party, parses the amount and finds the member. It updates
 * both health fields, saves parties through PluginStorage and confirms to the sender only. Each
 * failure after the checks sends its own message and returns false without saving. help()
 * advertises the two arguments.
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

public class CommandSetHp extends PluginCommand<IPluginSettings>
{
    public CommandSetHp(final ICommandType parentCommandType) {
        super(parentCommandType, PartyCommandType.sethp);
    }
    
    @Override
    public boolean run(final JavaPlugin plugin, final CommandSender sender, final List<String> arguments) throws ArgumentsMissingException, InvalidPermissionsException, SenderNotPlayerException {
        if (!this.hasCommandPermission(sender)) {
            throw new InvalidPermissionsException();
        }
        // The argument count is checked before the sender type, so a console sender with fewer
        // than two arguments gets ArgumentsMissingException rather than SenderNotPlayerException.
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
        final String hpArg = arguments.get(1);
        int maxHealth = 0;
        // Integer.parseInt rejects decimals and values beyond the int range, so 12.5 or 3000000000
        // end in the hpInvalid message. Negative whole numbers such as -4 are accepted here.
        try {
            maxHealth = Integer.parseInt(hpArg);
        }
        catch (Exception ex) {
            MessageUtil.sendMessage(sender, "dungeonmaster.command.party.sethp.hpInvalid");
            return false;
        }
        // The amount is parsed before the member lookup, so a command with both a bad amount and
        // an unknown name reports only the bad amount.
        final PartyMember partyMember = currentParty.getMember(partyMemberName);
        if (partyMember == null) {
            MessageUtil.sendMessage(sender, "dungeonmaster.command.party.sethp.cannotFindPartyMember", new MessageParameter("<player>", partyMemberName));
            return false;
        }
        // Current health is set to the new maximum, so the member starts full: an amount of 20
        // leaves the member at 20 of 20 whatever damage came before.
        partyMember.setMaxHealth(maxHealth);
        partyMember.setCurrentHealth(maxHealth);
        // saveParties is called only once both health fields are set, so the change is persisted
        // before the confirmation is sent.
        PluginStorage.getInstance().saveParties();
        // The confirmation echoes the raw argument text, so +20 is stored as 20 but shown as +20.
        final MessageParameter hpParam = new MessageParameter("<hp>", hpArg);
        final MessageParameter playerParam = new MessageParameter("<player>", partyMemberName);
        final List<MessageParameter> requestParameters = new ArrayList<MessageParameter>();
        requestParameters.add(hpParam);
        requestParameters.add(playerParam);
        MessageUtil.sendMessage(sender, "dungeonmaster.command.party.sethp.completed", requestParameters);
        return true;
    }
    
    @Override
    public HelpSegment help() {
        final ResourcesConfig resources = PluginConfigurations.getInstance().getResources();
        final HelpMessage mainCommand = new HelpMessage();
        mainCommand.setParentCommand(this.getParentCommandType().toString());
        mainCommand.setCommand(this.getCommandType().toString());
        mainCommand.setArguments("<player> <amount>");
        mainCommand.setDescription(resources.getResource("dungeonmaster.command.party.sethp.help"));
        final HelpSegment helpSegment = new HelpSegment(this.getCommandType());
        helpSegment.addEntry(mainCommand);
        return helpSegment;
    }
}

/*
 * Shows a member of the sender's active party, with the first argument naming the member and an
 * optional second argument choosing a page of that member's skill modifiers. run checks
 * permission, argument count and sender type in that order. It then finds the sender's active
 * party through PluginStorage and the member within it, and prints a paged header followed by that
 * page's skills. Page 1 also carries HP, XP and a divider before the skills. help builds the
 * single entry that PartyDispatcher puts on the party help page.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.command.dispatch.party;

import com.norsanex.minecraft.plugins.dungeonmaster.command.ICommandType;
import com.norsanex.minecraft.plugins.dungeonmaster.command.PluginCommand;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.ArgumentsMissingException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.InvalidPermissionsException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.SenderNotPlayerException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.util.MessageParameter;
import com.norsanex.minecraft.plugins.dungeonmaster.command.util.MessageUtil;
import com.norsanex.minecraft.plugins.dungeonmaster.command.util.PagedList;
import com.norsanex.minecraft.plugins.dungeonmaster.config.PluginConfigurations;
import com.norsanex.minecraft.plugins.dungeonmaster.config.loader.ResourcesConfig;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.IPluginSettings;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpMessage;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpSegment;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.PluginStorage;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.Party;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.PartyMember;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.SkillModifier;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * This class represents the party stats command.
 */
public class CommandStats extends PluginCommand<IPluginSettings> {

    //--------------------------------------------------------
    // CLASS METHODS

    /**
     * Constructor.
     * 
     */
    public CommandStats(final ICommandType parentCommandType) {
        super(parentCommandType, PartyCommandType.stats);
    }

    @Override
    public boolean run(final JavaPlugin plugin, final CommandSender sender, final List<String> arguments)
            throws ArgumentsMissingException, InvalidPermissionsException, SenderNotPlayerException {

        // pre-checks
        if (!hasCommandPermission(sender)) {
            // Permission is checked before the argument count and sender type, so a sender without
            // permission gets this exception even when the other checks would also fail.
            throw new InvalidPermissionsException();
        }
        if (arguments.size() < 1) {
            throw new ArgumentsMissingException();
        }
        // This check comes after the argument count, so a console sender with no arguments gets
        // ArgumentsMissingException rather than SenderNotPlayerException.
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

        // Gets the party member
        final String partyMemberName = arguments.get(0);

        // An unparseable page argument such as "two" leaves the page at 1. A parsed value is not
        // range-checked here, so 0 or -3 goes straight to PagedList.
        int pageNumber = 1;
        if (arguments.size() > 1) {
            try {
                pageNumber = Integer.parseInt(arguments.get(1));
            } catch (final Exception exception) {
                // let it default to 1
            }
        }

        // The member is looked up only in the sender's own active party, so a name from another
        // party is reported as not found.
        final PartyMember partyMember = currentParty.getMember(partyMemberName);

        if (partyMember == null) {

            MessageUtil.sendMessage(sender, "dungeonmaster.command.party.stats.cannotFindPartyMember",
                    new MessageParameter("<player>", partyMemberName));
            return false;
        }

        // pagination
        final List<SkillModifier> skills = partyMember.getSkillModifiers();
        // The page size is fixed at 5 here, and the requested pageNumber is passed unchanged,
        // leaving it to PagedList to report whether that page exists.
        final PagedList.PagedItems<SkillModifier> pagedItems = PagedList.getPagedList(skills, pageNumber, 5);

        // A null item list is treated as a page that does not exist. The header is still sent with
        // the requested number and numFullPages, so the player sees the page count alongside the
        // wrongPage message.
        if (pagedItems.items == null) {

            MessageUtil.sendHeaderMessage(sender, "dungeonmaster.command.party.stats.header", pageNumber,
                    pagedItems.numFullPages);

            MessageUtil.sendMessage(sender, "dungeonmaster.command.party.stats.wrongPage");

            return false;
        }

        MessageUtil.sendHeaderMessage(sender, "dungeonmaster.command.party.stats.header", pageNumber,
                pagedItems.numFullPages);

        // The HP and XP block appears on page 1 only, above that page's skills, so later pages
        // show skills alone.
        if (pageNumber == 1) {

            // send the basic info
            sender.sendMessage(new StringBuilder("HP: ").append(ChatColor.YELLOW).append(partyMember.getCurrentHealth())
                    .append("/").append(partyMember.getMaxHealth()).toString());

            sender.sendMessage(new StringBuilder("XP: ").append(ChatColor.YELLOW).append(partyMember.getExperience())
                    .toString());

            // add a line break
            final String spacer = StringUtils.repeat("-", 52);
            sender.sendMessage(ChatColor.DARK_GRAY + spacer);
        }

        // now send the skill list
        for (final SkillModifier skillModifier : pagedItems.items) {

            // Each line is the skill's name in yellow followed by its modifier in green; a skill
            // named Stealth with modifier 3 appears as "Stealth 3".
            sender.sendMessage(ChatColor.YELLOW + skillModifier.getSkill().getName() + " " + ChatColor.GREEN
                    + skillModifier.getModifier());
        }

        // True is returned only after a page is printed, while each handled failure above returns
        // false after sending its own message.
        return true;
    }

    @Override
    public HelpSegment help() {

        final ResourcesConfig resources = PluginConfigurations.getInstance().getResources();

        // main command
        final HelpMessage mainCommand = new HelpMessage();
        mainCommand.setParentCommand(getParentCommandType().toString());
        mainCommand.setCommand(getCommandType().toString());
        // The usage text shows a required member name and an optional page number starting at 1.
        mainCommand.setArguments("<player> [1+]");
        mainCommand.setDescription(resources.getResource("dungeonmaster.command.party.stats.help"));

        final HelpSegment helpSegment = new HelpSegment(getCommandType());

        helpSegment.addEntry(mainCommand);

        return helpSegment;
    }
}

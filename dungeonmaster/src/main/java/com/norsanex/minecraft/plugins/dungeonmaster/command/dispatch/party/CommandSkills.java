/*
 * Lists the skill checks of the sender's active party in chat, one page at a time. run reads an
 * optional page number and resolves the party, then asks PagedList for that page. It prints a
 * header followed by one line per check, with the skill name in aqua and the description in
 * yellow. It only reads party data and never saves.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.command.dispatch.party;

import com.norsanex.minecraft.plugins.dungeonmaster.command.ICommandType;
import com.norsanex.minecraft.plugins.dungeonmaster.command.PluginCommand;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.ArgumentsMissingException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.InvalidPermissionsException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.SenderNotPlayerException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.util.MessageUtil;
import com.norsanex.minecraft.plugins.dungeonmaster.command.util.PagedList;
import com.norsanex.minecraft.plugins.dungeonmaster.config.PluginConfigurations;
import com.norsanex.minecraft.plugins.dungeonmaster.config.loader.ResourcesConfig;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.IPluginSettings;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpMessage;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpSegment;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.PluginStorage;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.Party;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.SkillCheck;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * This command returns the list of skill checks allowed in the party
 */
public class CommandSkills extends PluginCommand<IPluginSettings> {

    /**
     * Registers this command under the skills type of the given parent.
     */
    public CommandSkills(final ICommandType parentCommandType) {
        super(parentCommandType, PartyCommandType.skills);
    }

    @Override
    public boolean run(final JavaPlugin plugin, final CommandSender sender, final List<String> arguments)
            throws ArgumentsMissingException, InvalidPermissionsException, SenderNotPlayerException {

        // There is no argument count check, because the page number is optional.
        if (!hasCommandPermission(sender)) {
            throw new InvalidPermissionsException();
        }

        if (!(sender instanceof Player)) {
            throw new SenderNotPlayerException();
        }

        Player player = (Player) sender;

        //
        // get input arguments (page number)
        // 
        int pageNumber = 1;

        // The page is parsed before the party lookup. Text such as "two" leaves it at 1 with no
        // message, while "0" or "-3" parse and are passed to PagedList unchanged.
        if (arguments.size() > 0) {
            try {
                pageNumber = Integer.parseInt(arguments.get(0));
            } catch (Exception exception) {
                // no need to handle if an exception was thrown, just use the page number one
            }
        }

        //
        // get party of user
        //
        final Party currentParty = PluginStorage.getInstance().getPlayerActiveParty(player.getName());

        if (currentParty == null) {
            MessageUtil.sendMessage(sender, "dungeonmaster.command.party.notInParty");
            return false;
        }

        //
        // get the party skills
        //
        List<SkillCheck> skills = currentParty.getPartySkills();
        // Five is passed as the page size, and the requested page number goes through unchanged.
        PagedList.PagedItems<SkillCheck> pagedItems = PagedList.getPagedList(skills, pageNumber, 5);

        // A null item list is treated as a page out of range. The header is still sent with the
        // requested page and numFullPages, then the wrongPage message, and the method returns
        // false.
        if (pagedItems.items == null) {
            MessageUtil.sendHeaderMessage(sender, "dungeonmaster.command.party.skills.header", pageNumber,
                    pagedItems.numFullPages);
            MessageUtil.sendMessage(sender, "dungeonmaster.command.party.skills.wrongPage");
            return false;
        }

        //
        // build list
        //
        MessageUtil.sendHeaderMessage(sender, "dungeonmaster.command.party.skills.header", pageNumber,
                pagedItems.numFullPages);

        for (SkillCheck skillCheck : pagedItems.items) {
            // Descriptions added through CommandSkillAdd end with a space, which here falls
            // harmlessly at the end of the chat line.
            sender.sendMessage(ChatColor.AQUA + skillCheck.getSkill().getName() + " " + ChatColor.YELLOW
                    + skillCheck.getSkill().getDescription());
        }

        return true;
    }

    @Override
    public HelpSegment help() {

        final ResourcesConfig resources = PluginConfigurations.getInstance().getResources();

        final HelpMessage mainCommand = new HelpMessage();
        mainCommand.setParentCommand(getParentCommandType().toString());
        mainCommand.setCommand(getCommandType().toString());
        // "[1+]" marks the page as optional and counted from 1; it is display text only.
        mainCommand.setArguments("[1+]");
        mainCommand.setDescription(resources.getResource("dungeonmaster.command.party.skills.help"));

        final HelpSegment helpSegment = new HelpSegment(getCommandType());
        helpSegment.addEntry(mainCommand);

        return helpSegment;
    }
}

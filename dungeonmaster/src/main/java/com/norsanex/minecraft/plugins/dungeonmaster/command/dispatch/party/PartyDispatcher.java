/*
 * Builds the table of party subcommands and the help page that describes them. createCommandMap
 * creates one command object per subcommand, each given the same parent command type, and stores
 * it in the supplied map under its PartyCommandType key. It then gathers the help segments of
 * every registered command except help into one page, which is added to HelpBook under that parent
 * type. getCommand turns a typed subcommand name into its PartyCommandType key, or null when the
 * name is not one of them.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.command.dispatch.party;

import com.norsanex.minecraft.plugins.dungeonmaster.command.ICommandType;
import com.norsanex.minecraft.plugins.dungeonmaster.command.IPluginCommand;
import com.norsanex.minecraft.plugins.dungeonmaster.command.PluginCommandType;
import com.norsanex.minecraft.plugins.dungeonmaster.command.PluginDispatcher;
import com.norsanex.minecraft.plugins.dungeonmaster.command.dispatch.CommandHelp;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.IPluginSettings;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpBook;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpPage;

import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * This class links the party command type to the plugin's dispatcher.
 */
public class PartyDispatcher extends PluginDispatcher {

    //--------------------------------------------------------
    // CLASS METHODS

    /**
     * Constructor.
     */
    public PartyDispatcher(final JavaPlugin plugin) {
        super(plugin, PluginCommandType.party);
    }

    @Override
    protected void createCommandMap(
            final Map<ICommandType, IPluginCommand<? extends IPluginSettings>> commands,
            final ICommandType parentCommand) {

        // HELP
        final CommandHelp help = new CommandHelp(parentCommand);
        // Each put uses a distinct key, so no entry overwrites another. A new subcommand needs
        // both a PartyCommandType value and a put here, or its name would map to a type with no
        // entry in this map.
        commands.put(PartyCommandType.help, help);

        // CREATE
        final CommandCreate create = new CommandCreate(parentCommand);
        commands.put(PartyCommandType.create, create);

        // JOIN
        final CommandJoin join = new CommandJoin(parentCommand);
        commands.put(PartyCommandType.join, join);

        // LEAVE
        final CommandLeave leave = new CommandLeave(parentCommand);
        commands.put(PartyCommandType.leave, leave);

        // LIST
        final CommandList list = new CommandList(parentCommand);
        commands.put(PartyCommandType.list, list);

        // CHAT
        final CommandChat chat = new CommandChat(parentCommand);
        commands.put(PartyCommandType.chat, chat);

        // MEMBERS
        final CommandMembers members = new CommandMembers(parentCommand);
        commands.put(PartyCommandType.members, members);

        // DISBAND
        final CommandDisband disband = new CommandDisband(parentCommand);
        commands.put(PartyCommandType.disband, disband);

        // SETXP
        final CommandSetXp setxp = new CommandSetXp(parentCommand);
        commands.put(PartyCommandType.setxp, setxp);

        // XP
        final CommandXp xp = new CommandXp(parentCommand);
        commands.put(PartyCommandType.xp, xp);

        // SETHP
        final CommandSetHp sethp = new CommandSetHp(parentCommand);
        commands.put(PartyCommandType.sethp, sethp);

        // HP
        final CommandHp hp = new CommandHp(parentCommand);
        commands.put(PartyCommandType.hp, hp);

        // STATS
        final CommandStats stats = new CommandStats(parentCommand);
        commands.put(PartyCommandType.stats, stats);

        // SKILLS
        final CommandSkills skills = new CommandSkills(parentCommand);
        commands.put(PartyCommandType.skills, skills);

        // SKILLMOD
        final CommandSkillModifier skillmod = new CommandSkillModifier(parentCommand);
        commands.put(PartyCommandType.skillmod, skillmod);

        // SKILLDC
        final CommandSkillDc skilldc = new CommandSkillDc(parentCommand);
        commands.put(PartyCommandType.skilldc, skilldc);

        // SKILLADD
        final CommandSkillAdd skilladd = new CommandSkillAdd(parentCommand);
        commands.put(PartyCommandType.skilladd, skilladd);

        // SKILLREM
        final CommandSkillRemove skillrem = new CommandSkillRemove(parentCommand);
        commands.put(PartyCommandType.skillrem, skillrem);

        // HELP BOOK
        final HelpPage baseHelpPage = new HelpPage();
        baseHelpPage.addSegment(create.help());
        baseHelpPage.addSegment(disband.help());
        baseHelpPage.addSegment(list.help());
        baseHelpPage.addSegment(join.help());
        baseHelpPage.addSegment(leave.help());
        baseHelpPage.addSegment(chat.help());
        baseHelpPage.addSegment(members.help());
        baseHelpPage.addSegment(setxp.help());
        baseHelpPage.addSegment(xp.help());
        baseHelpPage.addSegment(sethp.help());
        baseHelpPage.addSegment(hp.help());
        baseHelpPage.addSegment(stats.help());
        baseHelpPage.addSegment(skills.help());
        baseHelpPage.addSegment(skilladd.help());
        baseHelpPage.addSegment(skillrem.help());
        baseHelpPage.addSegment(skilldc.help());
        baseHelpPage.addSegment(skillmod.help());

        // The page is added to HelpBook under parentCommand, the same type every command here was
        // built with.
        HelpBook.addPage(parentCommand, baseHelpPage);
    }

    @Override
    protected ICommandType getCommand(final String commandName) {

        // Names are lowercased before both the membership test and valueOf, so "STATS" and "Stats"
        // resolve to stats. Testing first keeps valueOf from throwing IllegalArgumentException on
        // unknown names such as "kick", which give null instead.
        PartyCommandType requestedCommand = null;

        // filter to see if the string is one of the commands in our list
        if (PartyCommandType.contains(commandName.toLowerCase())) {
            requestedCommand = PartyCommandType.valueOf(commandName.toLowerCase());
        }

        return requestedCommand;
    }
}

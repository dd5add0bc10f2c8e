/*
 * Registers the roll subcommands with the shared dispatcher base and resolves typed names to them.
 * The base is built with the roll command type. createCommandMap fills the supplied map with one
 * command object per RollCommandType key, each given the parent command, and also publishes a
 * combined help page. getCommand maps a raw name to a key without regard to case, and
 * getRootCommand names the plain roll as the default.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.command.dispatch.roll;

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

public class RollDispatcher extends PluginDispatcher {

    public RollDispatcher(JavaPlugin plugin) {
        super(plugin, PluginCommandType.roll);
    }

    @Override
    protected void createCommandMap(Map<ICommandType, IPluginCommand<? extends IPluginSettings>> commands,
            ICommandType parentCommand) {

        // Help page
        CommandHelp help = new CommandHelp(parentCommand);
        // The help entry adds no segment to the combined page built below; only the five roll
        // commands contribute one.
        commands.put(RollCommandType.help, help);

        // Create the commands
        CommandRoll roll = new CommandRoll(parentCommand);
        commands.put(RollCommandType.basic, roll);

        CommandRollSecret secret = new CommandRollSecret(parentCommand);
        commands.put(RollCommandType.secret, secret);

        CommandRollAbility ability = new CommandRollAbility(parentCommand);
        commands.put(RollCommandType.ability, ability);

        CommandRollSave save = new CommandRollSave(parentCommand);
        commands.put(RollCommandType.save, save);

        CommandRollSkill skill = new CommandRollSkill(parentCommand);
        commands.put(RollCommandType.skill, skill);

        // add a get help page for root commands
        HelpPage baseHelpPage = new HelpPage();
        baseHelpPage.addSegment(roll.help());
        baseHelpPage.addSegment(secret.help());
        baseHelpPage.addSegment(ability.help());
        baseHelpPage.addSegment(save.help());
        baseHelpPage.addSegment(skill.help());
        HelpBook.addPage(parentCommand, baseHelpPage);
    }

    @Override
    protected ICommandType getRootCommand() {
        return RollCommandType.basic;
    }

    @Override
    protected ICommandType getCommand(String commandName) {

        RollCommandType requestedCommand = null;

        // The name is lowercased before both lookup steps, so "Secret" becomes "secret" and
        // resolves to RollCommandType.secret. A name the type does not contain returns null.
        if (RollCommandType.contains(commandName.toLowerCase())) {
            requestedCommand = RollCommandType.valueOf(commandName.toLowerCase());
        }

        return requestedCommand;
    }
}

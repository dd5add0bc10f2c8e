/*
 * Binds the top-level dungeonmaster command to its subcommands. createCommandMap fills a map keyed
 * by DungeonMasterCommandType and registers a help page, and getCommand turns a typed name into a
 * key of that same type, so the two must agree for a lookup to find a command.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.command.dispatch.dungeonmaster;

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
 * Dispatcher for the dungeonmaster command.
 */
public class DungeonMasterDispatcher extends PluginDispatcher {

    /**
     * Default constructor.
     * 
     * @param plugin Plugin reference
     */
    public DungeonMasterDispatcher(JavaPlugin plugin) {
        // Ties this dispatcher to the dungeonmaster entry of PluginCommandType, which is also
        // passed back as parentCommand.
        super(plugin, PluginCommandType.dungeonmaster);
    }

    /* (non-Javadoc)
     * @see com.norsanex.minecraft.plugins.dungeonmaster.command.PluginDispatcher#createCommandMap(java.util.Map, com.norsanex.minecraft.plugins.dungeonmaster.command.ICommandType)
     */
    @Override
    protected void createCommandMap(Map<ICommandType, IPluginCommand<? extends IPluginSettings>> commands, ICommandType parentCommand) {


        // help
        CommandHelp help = new CommandHelp(parentCommand);
        // This method adds only the help entry, so help is the one subcommand it makes reachable.
        commands.put(DungeonMasterCommandType.help, help);

        // help page

        HelpPage baseHelpPage = new HelpPage();
        // Registers an empty HelpPage for the parent command in the shared HelpBook.
        HelpBook.addPage(parentCommand, baseHelpPage);

    }

    /* (non-Javadoc)
     * @see com.norsanex.minecraft.plugins.dungeonmaster.command.PluginDispatcher#getCommand(java.lang.String)
     */
    @Override
    protected ICommandType getCommand(String commandName) {

        DungeonMasterCommandType requestedCommand = null;

        // The name is lowercased for both the check and valueOf, so HELP resolves to help;
        // checking contains first means valueOf is only reached for names already known.
        if (DungeonMasterCommandType.contains(commandName.toLowerCase())) {
            requestedCommand = DungeonMasterCommandType.valueOf(commandName.toLowerCase());
        }

        // Null tells the caller no subcommand matched; commandName must itself be non-null, or
        // toLowerCase throws.
        return requestedCommand;
    }
}

/*
 * Handles the character delete subcommand. run checks permissions, refuses non-player senders and
 * picks the target name: the sender's own name, or the first argument when the sender holds the
 * others permission. It then looks up that name in PluginStorage, removes the returned player and
 * sends a completion message chosen by the sender's permission. help returns the single usage
 * entry for this subcommand.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.command.dispatch.character;

import com.norsanex.minecraft.plugins.dungeonmaster.PluginPlayer;
import com.norsanex.minecraft.plugins.dungeonmaster.command.ICommandType;
import com.norsanex.minecraft.plugins.dungeonmaster.command.PluginCommand;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.ArgumentsMissingException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.InvalidPermissionsException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.PlayerNotFoundException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.PlayerNotOnlineException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.SenderNotPlayerException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.util.MessageParameter;
import com.norsanex.minecraft.plugins.dungeonmaster.command.util.MessageUtil;
import com.norsanex.minecraft.plugins.dungeonmaster.config.PluginConfigurations;
import com.norsanex.minecraft.plugins.dungeonmaster.config.loader.ResourcesConfig;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.IPluginSettings;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpMessage;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpSegment;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.PluginStorage;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Delete
 * 
 */
public class CommandDelete extends PluginCommand<IPluginSettings> {

    /**
     * Constructor
     * 
     * @param parentCommandType
     */
    public CommandDelete(ICommandType parentCommandType) {
        // Binds this command to the given parent command type and to the delete command type.
        super(parentCommandType, CharacterCommandType.delete);
    }

    @Override
    public boolean run(JavaPlugin plugin, CommandSender sender, List<String> arguments) throws ArgumentsMissingException, InvalidPermissionsException, SenderNotPlayerException,
            PlayerNotFoundException, PlayerNotOnlineException {

        // check permissions
        if (!hasCommandPermission(sender)) {
            throw new InvalidPermissionsException();
        } else if (!hasCommandPermissionOthers(sender) && arguments.size() > 0) {
            // Any argument here is a player name, so even one argument needs the others
            // permission.
            throw new InvalidPermissionsException();
        }

        // make sure they're a player
        if (!(sender instanceof Player)) {
            // Console senders are refused even when they name another player, because the default
            // name below comes from the Player.
            throw new SenderNotPlayerException();
        }

        Player player = (Player) sender;
        String playerName = null;

        // if we have the permission, default to using your own name
        if (hasCommandPermission(sender)) {
            playerName = player.getName();
        }

        // if we have arguments, take the first one that defines the player
        if (hasCommandPermissionOthers(sender) && arguments.size() > 0) {
            // Only the first argument is taken as the name; any further arguments are ignored.
            playerName = arguments.remove(0);
        }

        // find the player
        PluginPlayer pluginPlayer = PluginStorage.getInstance().getPlayer(playerName);

        // delete the character
        PluginStorage.getInstance().removePlayer(pluginPlayer);
        
        // The message is chosen by the sender's permission, so a privileged sender deleting their
        // own character gets the others message.
        if (hasCommandPermissionOthers(sender)) {
            MessageUtil.sendMessage(sender, "dungeonmaster.command.character.delete.others.completed", new MessageParameter("<player>", playerName));
        } else {
            MessageUtil.sendMessage(sender, "dungeonmaster.command.character.delete.completed", new MessageParameter("<player>", playerName));
        }
        
        // Every path that reaches this point returns true; failures earlier in the method are
        // thrown as exceptions instead.
        return true;
    }

    @Override
    public HelpSegment help() {
        ResourcesConfig resources = PluginConfigurations.getInstance().getResources();

        HelpMessage mainCommand = new HelpMessage();
        mainCommand.setParentCommand(getParentCommandType().toString());
        mainCommand.setCommand(getCommandType().toString());
        // The player name is the only argument and is optional, matching the argument handling in
        // run.
        mainCommand.setArguments("[player]");
        mainCommand.setDescription(resources.getResource("dungeonmaster.command.character.delete.help"));

        HelpSegment helpSegment = new HelpSegment(getCommandType());
        helpSegment.addEntry(mainCommand);

        return helpSegment;
    }

}

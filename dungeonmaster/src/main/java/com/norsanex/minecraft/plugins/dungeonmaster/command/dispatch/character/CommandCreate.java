/*
 * Handles the character create subcommand by checking the sender's permissions and argument count,
 * then choosing whose character to make. That is the sender, or a named player when the sender
 * holds the others permission. It then asks PluginStorage to add that player with the given race
 * and class and reports the result through MessageUtil. Permission, argument and sender problems
 * are thrown for the caller to handle, while a rejected race or class becomes a message and a
 * false result. help builds the one usage entry shown for this subcommand.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.command.dispatch.character;

import com.norsanex.minecraft.plugins.dungeonmaster.command.ICommandType;
import com.norsanex.minecraft.plugins.dungeonmaster.command.PluginCommand;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.ArgumentsMissingException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.InvalidCharacterClassException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.InvalidCharacterRaceException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.InvalidPermissionsException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.PlayerNotFoundException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.PlayerNotOnlineException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.SenderNotPlayerException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.util.MessageParameter;
import com.norsanex.minecraft.plugins.dungeonmaster.command.util.MessageUtil;
import com.norsanex.minecraft.plugins.dungeonmaster.command.util.PlayerUtil;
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
 * Create
 * 
 */
public class CommandCreate extends PluginCommand<IPluginSettings> {

    /**
     * Constructor
     * 
     * @param parentCommandType
     */
    public CommandCreate(ICommandType parentCommandType) {
        // Binds this command to the given parent command type and to the create command type.
        super(parentCommandType, CharacterCommandType.create);
    }

    /**
     * Returns true only when a character was added; an existing character or a rejected race or
     * class sends a message and returns false.
     */
    @Override
    public boolean run(JavaPlugin plugin, CommandSender sender, List<String> arguments) throws ArgumentsMissingException, InvalidPermissionsException, SenderNotPlayerException,
            PlayerNotFoundException, PlayerNotOnlineException {

        // check permissions
        if (!hasCommandPermission(sender)) {
            throw new InvalidPermissionsException();
        } else if (!hasCommandPermissionOthers(sender) && arguments.size() > 2) {
            // Three or more arguments means a player name came first, so only senders with the
            // others permission may pass it; for example ["Bob", "elf", "mage"] from a sender
            // without it is refused here.
            throw new InvalidPermissionsException();
        }

        // missing command requirements
        if (hasCommandPermission(sender) && arguments.size() < 2) {
            // The first permission check has already thrown when the permission is missing, so in
            // practice this throws whenever fewer than two arguments remain, since race and class
            // are both required.
            throw new ArgumentsMissingException();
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
        if (hasCommandPermissionOthers(sender) && arguments.size() > 2) {
            // Removing the name shifts the list, so indexes 0 and 1 below hold race and class in
            // both forms; with exactly two arguments the sender's own name stays in use.
            playerName = arguments.remove(0);
        }

        // check if they already have a character
        if (PluginStorage.getInstance().alreadyHasCharacter(playerName)) {
            // This runs before the player-validity check below, so a name that already has a
            // character gets this message rather than PlayerNotFoundException.
            MessageUtil.sendMessage(sender, "dungeonmaster.command.character.create.alreadyHasCharacter", new MessageParameter("<player>", playerName));
            return false;
        }

        // if this character isn't valid
        if (hasCommandPermissionOthers(sender) && !PlayerUtil.isValidPlayer(playerName)) {
            // Only checked for senders with the others permission, since for anyone else
            // playerName is their own name.
            throw new PlayerNotFoundException(playerName);
        }

        // remaining arguments at this point are the 'race' and then the 'class'
        String characterRace = arguments.get(0);
        // Any arguments after race and class are ignored.
        String characterClass = arguments.get(1);

        try {

            // create the player
            PluginStorage.getInstance().addPlayer(playerName, characterRace, characterClass);

            // The message is chosen by the sender's permission, not by whether the target is
            // someone else, so a privileged sender creating their own character also gets the
            // others message.
            if (hasCommandPermissionOthers(sender)) {
                MessageUtil.sendMessage(sender, "dungeonmaster.command.character.create.others.completed", new MessageParameter("<player>", playerName));
            }
            else {
                MessageUtil.sendMessage(sender, "dungeonmaster.command.character.create.completed", new MessageParameter("<player>", playerName));
            }
            return true;
        } catch (InvalidCharacterRaceException e) {
            // Storage rejected the race; the message echoes the value as typed, and the method
            // falls through to return false.
            MessageUtil.sendMessage(sender, "dungeonmaster.command.character.create.invalidRace", new MessageParameter("<race>", characterRace));
        } catch (InvalidCharacterClassException e) {
            MessageUtil.sendMessage(sender, "dungeonmaster.command.character.create.invalidClass", new MessageParameter("<class>", characterClass));
        }

        // Reached only after one of the two catch blocks has sent its message.
        return false;
    }

    @Override
    public HelpSegment help() {
        ResourcesConfig resources = PluginConfigurations.getInstance().getResources();

        HelpMessage mainCommand = new HelpMessage();
        mainCommand.setParentCommand(getParentCommandType().toString());
        mainCommand.setCommand(getCommandType().toString());
        // Square brackets mark the optional player name and angle brackets the required race and
        // class, matching the argument handling in run.
        mainCommand.setArguments("[player] <race> <class>");
        mainCommand.setDescription(resources.getResource("dungeonmaster.command.character.create.help"));

        HelpSegment helpSegment = new HelpSegment(getCommandType());
        helpSegment.addEntry(mainCommand);

        return helpSegment;
    }

}

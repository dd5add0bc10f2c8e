/*
 * Implements the raise command, which revives another player's dead character. run checks these in
 * order: the base permission, that a target argument is present, that the sender is a player, and
 * the permission to act on others. It then loads the target from PluginStorage, clears the dead
 * flag, resets current health to the health from PlayerModifiers and saves the record. Finally it
 * messages the sender and the target looked up through Bukkit. help builds the single help entry,
 * which shows the <player> argument.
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
import com.norsanex.minecraft.plugins.dungeonmaster.component.player.PlayerModifiers;
import com.norsanex.minecraft.plugins.dungeonmaster.config.PluginConfigurations;
import com.norsanex.minecraft.plugins.dungeonmaster.config.loader.ResourcesConfig;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.IPluginSettings;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpMessage;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpSegment;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.PluginStorage;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandRaise extends PluginCommand<IPluginSettings> {

    /**
     * The subcommand is bound to CharacterCommandType.raise under whatever parent type the caller
     * passes in.
     */
    public CommandRaise(ICommandType parentCommandType) {
        super(parentCommandType, CharacterCommandType.raise);
    }

    @Override
    public boolean run(final JavaPlugin plugin, final CommandSender sender, final List<String> arguments) throws ArgumentsMissingException,
            InvalidPermissionsException, SenderNotPlayerException, PlayerNotFoundException, PlayerNotOnlineException {


        if (!hasCommandPermission(sender)) {
            throw new InvalidPermissionsException();
        }

        // The target name is read from the first argument, so an empty list is rejected here
        // before remove(0) could throw.
        if (arguments.size() < 1) {
            throw new ArgumentsMissingException();
        }

        // ensure player only
        if (!(sender instanceof Player)) {
            throw new SenderNotPlayerException();
        }

        String playerName = null;

        // The target is always another player, so naming one needs the "others" permission.
        if (hasCommandPermissionOthers(sender)) {

            // remove(0) consumes the name from the caller's list rather than just reading it.
            playerName = arguments.remove(0);
            // The names are compared ignoring case, so naming yourself in any capitalisation is
            // refused with the notSelf message.
            if (sender.getName().equalsIgnoreCase(playerName)) {
                MessageUtil.sendMessage(sender, "dungeonmaster.command.character.raise.notSelf");
                return false;
            }
        } else {
            // There is no fallback to the sender, so a sender with only the base permission is
            // refused here even though the first check passed.
            throw new InvalidPermissionsException();
        }

        // get the player from storage
        final PluginPlayer pluginPlayer = PluginStorage.getInstance().getPlayer(playerName);

        // ensure the player is dead before raising
        if (!pluginPlayer.getCharacter().isDead()) {
            // Only a character flagged dead can be raised; a living target gets a message naming
            // them, and nothing is changed or saved.
            MessageUtil.sendMessage(sender, "dungeonmaster.command.character.raise.notDead", new MessageParameter("<player>", playerName));
            return false;
        }

        // set healthy again
        pluginPlayer.getCharacter().setDead(false);
        final PlayerModifiers playerModifier = pluginPlayer.getPlayerModifiers();
        // Health comes back to the value PlayerModifiers reports for health, the same figure the
        // view command shows as the maximum after the slash.
        pluginPlayer.getCharacter().setCurrentHealth(playerModifier.getHealth());
        // The save happens only after both the dead flag and the health are set, so the stored
        // record holds the whole revived state.
        PluginStorage.getInstance().savePlayer(pluginPlayer);

        // send back success to player
        MessageUtil.sendMessage(sender, "dungeonmaster.command.character.raise.completed.sender", new MessageParameter("<player>", playerName));

        // get the raised player if online
        final Player raisedPlayer = Bukkit.getPlayer(playerName);

        // send message
        MessageUtil.sendMessage(raisedPlayer, "dungeonmaster.command.character.raise.completed.player", new MessageParameter("<player>", sender.getName()));

        return true;

    }

    @Override
    public HelpSegment help() {

        final ResourcesConfig resources = PluginConfigurations.getInstance().getResources();

        final HelpMessage mainCommand;

        // help
        mainCommand = new HelpMessage();
        mainCommand.setParentCommand(getParentCommandType().toString());
        mainCommand.setCommand(getCommandType().toString());
        mainCommand.setArguments("<player>");
        mainCommand.setDescription(resources.getResource("dungeonmaster.command.character.raise.help"));

        final HelpSegment helpSegment = new HelpSegment(getCommandType());
        helpSegment.addEntry(mainCommand);

        return helpSegment;
    }
}

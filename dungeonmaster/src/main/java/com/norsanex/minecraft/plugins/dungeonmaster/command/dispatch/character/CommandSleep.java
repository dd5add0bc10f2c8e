/*
 * Lets a player put their own character to sleep for a number of seconds, with health regenerated
 * at once. run requires the base permission, a seconds argument and a player sender. It rejects a
 * non-integer or negative value, a character already sleeping, or another player nearby. Otherwise
 * it raises current health by the configured regen per second times the seconds, capped at the
 * health from PlayerModifiers, and saves the player. It then removes the player from the global
 * combat queue, sets the sleep time and reports the remaining time formatted as a cooldown. help
 * lists the <seconds> argument.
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
import com.norsanex.minecraft.plugins.dungeonmaster.component.combat.GlobalCombatQueue;
import com.norsanex.minecraft.plugins.dungeonmaster.component.player.PlayerManager;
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

public class CommandSleep extends PluginCommand<IPluginSettings> {

    public CommandSleep(ICommandType parentCommandType) {
        super(parentCommandType, CharacterCommandType.sleep);
    }

    @Override
    public boolean run(final JavaPlugin plugin, final CommandSender sender, final List<String> arguments) throws ArgumentsMissingException,
            InvalidPermissionsException, SenderNotPlayerException, PlayerNotFoundException, PlayerNotOnlineException {

        if (!hasCommandPermission(sender)) {
            throw new InvalidPermissionsException();
        }

        if (arguments.size() < 1) {
            throw new ArgumentsMissingException();
        }

        // ensure player only
        if (!(sender instanceof Player)) {
            throw new SenderNotPlayerException();
        }

        final String sleepTimeArg = arguments.get(0);
        int sleepTime = 0;

        try {
            // Non-numeric input such as "ten" ends the command with the invalid-value message.
            sleepTime = Integer.parseInt(sleepTimeArg);
        } catch (final NumberFormatException e) {
            MessageUtil.sendMessage(sender, "dungeonmaster.command.character.sleep.valueInvalid");
            return false;
        }

        // Zero passes this check and gives no health gain, while any negative value is refused.
        if (sleepTime < 0) {
            MessageUtil.sendMessage(sender, "dungeonmaster.command.character.sleep.valueInvalid");
            return false;
        }

        // get the player from storage
        final PluginPlayer pluginPlayer = PluginStorage.getInstance().getPlayer(sender.getName());

        // ensure the player is not sleeping
        if (pluginPlayer.getCharacter().isSleeping()) {
            // A character already asleep is told the time left instead of starting a new sleep.
            MessageUtil.sendPlayerSleepingMessage(sender, pluginPlayer.getName(), pluginPlayer.getCharacter().getSleepTimeRemaining());
            return false;
        }

        // get any near players, but of course themselves should then show
        if (PlayerManager.getNearPlayers(pluginPlayer).size() > 1) {
            // The nearby list includes the sleeper, so a size above one means someone else is
            // close. In that case the sleeper gets a message, and neither health nor the combat
            // queue is touched.
            MessageUtil.sendMessage(sender, "dungeonmaster.command.character.sleep.nearPlayers");
            return false;
        }

        // add health
        int currentHealth = pluginPlayer.getCharacter().getCurrentHealth();
        // Both factors are widened to long before multiplying, so a large seconds value cannot
        // overflow int. For example, health 10, regen 2 and 30 seconds give 70.
        long newHealth = (long) currentHealth + (long) PluginConfigurations.getInstance().getRegenPerSecond() * sleepTime;

        // ensure the sleep value cant ever go above the max health
        if (newHealth > pluginPlayer.getPlayerModifiers().getHealth()) {
            // Health is capped at the modifier health, so with a maximum of 50 the 70 above
            // becomes 50.
            newHealth = pluginPlayer.getPlayerModifiers().getHealth();
        }
        // The int cast takes the capped value.
        currentHealth = (int) newHealth;

        // set the player values
        pluginPlayer.getCharacter().setCurrentHealth(currentHealth);

        // back to storage
        PluginStorage.getInstance().savePlayer(pluginPlayer);

        // remove from combat queue
        GlobalCombatQueue.removeFromCombatQueue(pluginPlayer.getName());

        // configure sleep time
        pluginPlayer.getCharacter().setSleepTime(sleepTime);

        // get message parameters
        final List<MessageParameter> parameters = MessageUtil.createCoolDownFormatting(pluginPlayer.getCharacter().getSleepTimeRemaining());

        // send success to player
        MessageUtil.sendMessage(sender, "dungeonmaster.command.character.sleep.completed", parameters);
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
        mainCommand.setArguments("<seconds>");
        mainCommand.setDescription(resources.getResource("dungeonmaster.command.character.sleep.help"));

        final HelpSegment helpSegment = new HelpSegment(getCommandType());
        helpSegment.addEntry(mainCommand);

        return helpSegment;
    }
}

/*
 * Shows a character sheet: name, current and maximum health, race, class, level and experience,
 * followed by combat, ability and save modifiers. run requires the base permission and a player
 * sender, and refuses any argument from a sender who lacks the others permission. The target
 * defaults to the sender and is replaced by the first argument when the others permission allows
 * it. Race, class and level ids are resolved to display names through PluginConfigurations. Plain
 * lines are sent directly, while the modifier blocks are built into CombatModifier,
 * AbilityModifier and SaveModifier values and formatted by MessageUtil.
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
import com.norsanex.minecraft.plugins.dungeonmaster.command.util.MessageUtil;
import com.norsanex.minecraft.plugins.dungeonmaster.component.player.PlayerModifiers;
import com.norsanex.minecraft.plugins.dungeonmaster.config.PluginConfigurations;
import com.norsanex.minecraft.plugins.dungeonmaster.config.loader.ResourcesConfig;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.AbilityModifier;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CombatModifier;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.IPluginSettings;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.SaveModifier;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpMessage;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpSegment;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.PluginStorage;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandView extends PluginCommand<IPluginSettings> {

    public CommandView(ICommandType parentCommandType) {
        super(parentCommandType, CharacterCommandType.view);
    }

    @Override
    public boolean run(final JavaPlugin plugin, final CommandSender sender, final List<String> arguments) throws ArgumentsMissingException,
            InvalidPermissionsException, SenderNotPlayerException, PlayerNotFoundException, PlayerNotOnlineException {

        if (!hasCommandPermission(sender)) {
            throw new InvalidPermissionsException();
        }

        // This check runs before the sender-type check, so a console sender that passes arguments
        // without the others permission gets the permission error rather than the not-a-player
        // one.
        if (!hasCommandPermissionOthers(sender) && (arguments.size() > 0)) {
            throw new InvalidPermissionsException();
        }

        // ensure player only
        if (!(sender instanceof Player)) {
            throw new SenderNotPlayerException();
        }

        final Player player = (Player) sender;
        String playerName = null;

        // The target starts as the sender's own name; the base permission already passed above, so
        // this branch is taken whenever run gets this far.
        if (hasCommandPermission(sender)) {
            playerName = player.getName();
        }

        if (hasCommandPermissionOthers(sender)) {
            if (arguments.size() > 0) {
                // With the others permission and an argument, the named player replaces the
                // default. remove(0) also takes the name out of the caller's list.
                playerName = arguments.remove(0);
            }
        }

        // get the player from storage
        final PluginPlayer pluginPlayer = PluginStorage.getInstance().getPlayer(playerName);

        final ResourcesConfig resources = PluginConfigurations.getInstance().getResources();
        final PluginConfigurations settings = PluginConfigurations.getInstance();

        final PlayerModifiers playerModifiers = pluginPlayer.getPlayerModifiers();

        MessageUtil.sendHeaderMessage(sender, "dungeonmaster.command.character.view.header");

        // name
        final String nameLabel = resources.getResource("dungeonmaster.label.name");
        // Lines go to player, which is the sender after the cast, so the sheet always reaches
        // whoever ran the command, even when it describes someone else.
        player.sendMessage(nameLabel + pluginPlayer.getName());

        // health
        final String healthLabel = resources.getResource("dungeonmaster.label.health");
        // Health is shown as current over maximum, for example 35/50, where the maximum is the
        // PlayerModifiers health that raise and sleep restore to.
        player.sendMessage(healthLabel + pluginPlayer.getCharacter().getCurrentHealth() + "/" + playerModifiers.getHealth());

        // race
        final String raceLabel = resources.getResource("dungeonmaster.label.race");
        // Race, class and level are stored on the character as ids, and each is resolved to a
        // display name through the configuration when the sheet is built.
        final String displayRace = settings.getRace(pluginPlayer.getCharacter().getCharacterRace()).getDisplayName();
        player.sendMessage(raceLabel + displayRace);

        // class
        final String classLabel = resources.getResource("dungeonmaster.label.class");
        final String displayClass = settings.getClass(pluginPlayer.getCharacter().getCharacterClass()).getDisplayName();
        player.sendMessage(classLabel + displayClass);

        // level
        final String levelLabel = resources.getResource("dungeonmaster.label.level");
        final String displayLevel = settings.getLevel(pluginPlayer.getCharacter().getCurrentLevel()).getDisplayName();
        player.sendMessage(levelLabel + displayLevel);

        // xp
        final String xpLabel = resources.getResource("dungeonmaster.label.experience");
        player.sendMessage(xpLabel + pluginPlayer.getCharacter().getExperience());

        // combat modifiers
        final CombatModifier resultModifier = new CombatModifier(playerModifiers.getAttack(), playerModifiers.getDamage(), playerModifiers.getHealth(),
                playerModifiers.getDefense(), playerModifiers.getInitiative());
        // The five combat values are copied from PlayerModifiers into a CombatModifier, so
        // MessageUtil can format them the same way as configured modifiers.
        MessageUtil.sendCombatModifiers(sender, resultModifier);

        // ability modifiers
        final List<AbilityModifier> abilityModifiers = new ArrayList<AbilityModifier>();
        for (final String abilityId : playerModifiers.getAbilities()) {
            // Each ability id reported by PlayerModifiers becomes one entry paired with its value;
            // the save loop below does the same for saves.
            abilityModifiers.add(new AbilityModifier(abilityId, playerModifiers.getAbility(abilityId)));
        }
        MessageUtil.sendAbilityModifiers(sender, abilityModifiers);

        // save modifiers
        final List<SaveModifier> saveModifiers = new ArrayList<SaveModifier>();
        for (final String saveId : playerModifiers.getSaves()) {
            saveModifiers.add(new SaveModifier(saveId, playerModifiers.getSave(saveId)));
        }
        MessageUtil.sendSaveModifiers(sender, saveModifiers);

        return true;
    }

    @Override
    public HelpSegment help() {

        final ResourcesConfig resources = PluginConfigurations.getInstance().getResources();

        final HelpMessage mainCommand;

        // base
        mainCommand = new HelpMessage();
        mainCommand.setParentCommand(getParentCommandType().toString());
        mainCommand.setCommand(getCommandType().toString());
        // Square brackets mark the player name as optional, matching the default to the sender.
        mainCommand.setArguments("[player]");
        mainCommand.setDescription(resources.getResource("dungeonmaster.command.character.view.help"));

        final HelpSegment helpSegment = new HelpSegment(getCommandType());
        helpSegment.addEntry(mainCommand);

        return helpSegment;
    }
}

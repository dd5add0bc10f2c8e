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
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterAbility;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterSave;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.IPluginSettings;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.Level;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpMessage;
import com.norsanex.minecraft.plugins.dungeonmaster.help.HelpSegment;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.PluginStorage;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Command: 
 *      /character modify <attribute> <value>
 *      /character modify xp 5
 *      /character modify attack -1
 */
public class CommandModify extends PluginCommand<IPluginSettings> {
    
    public CommandModify(ICommandType parentCommandType) {
        super(parentCommandType, CharacterCommandType.modify);
    }

    /**
     * Arguments are positional: [player] action value. A player name is taken when there is one
     * argument more than the action needs, e.g. "Bob hp 5" becomes target Bob with "hp 5" and "Bob
     * save reflex 2" becomes target Bob with "save reflex 2".
     */
    @Override
    public boolean run(JavaPlugin plugin, CommandSender sender, List<String> arguments) throws 
            ArgumentsMissingException,
            InvalidPermissionsException,
            SenderNotPlayerException,
            PlayerNotFoundException,
            PlayerNotOnlineException {
        
        // fail if they don't have permission
        if (!hasCommandPermission(sender)) {
            throw new InvalidPermissionsException();
        }
        
        // save and ability take a name and a value, the other actions a value, so one argument more
        // is a leading player name
        boolean playerNameGiven = arguments.size() > 3 || (arguments.size() == 3
                && !arguments.get(0).equalsIgnoreCase("save") && !arguments.get(0).equalsIgnoreCase("ability"));

        // fail if they don't have permission others and try to specify a player
        if (!hasCommandPermissionOthers(sender) && playerNameGiven) {
            // A leading player name is refused before any parsing.
            throw new InvalidPermissionsException();
        }

        // fail if they have permission but don't provide enough arguments
        if (hasCommandPermission(sender) && arguments.size() < 2) {
            // At least an action and a value are needed; save and ability check separately for
            // their third argument.
            throw new ArgumentsMissingException();
        }

        // fail if the sender is not a player
        if (!(sender instanceof Player)) {
            // Even a sender with the others permission must be a player, so the console cannot use
            // this command.
            throw new SenderNotPlayerException();
        }

        // set the name of the player to the player that ran the command
        String playerName = null;
        // Defaults the target to the sender; permission was already checked above, so this is
        // always set when execution reaches here.
        if (hasCommandPermission(sender)) {
            // get the player name from the sender
            playerName = sender.getName();
        }

        // if they have the extended permissions we look to see what argument they passed
        if (hasCommandPermissionOthers(sender) && playerNameGiven) {
            // get the player name, but remove it so we can process it easier
            playerName = arguments.remove(0);
        }

        // get the player based on the name we asked for
        PluginPlayer pluginPlayer = PluginStorage.getInstance().getPlayer(playerName);

        // get the action to take
        String action = arguments.get(0);

        // SANATIZE: to catch NumberFormatExcpetion when they provide an invalid integer
        try {
            // Matching is case-insensitive, so "XP" and "xp" both select this branch; any
            // unrecognised action falls through to ArgumentsMissingException rather than a
            // message.
            if (action.equalsIgnoreCase("xp")) {
                modifyExperience(arguments, sender, pluginPlayer);
            } else {
                if (action.equalsIgnoreCase("hp")) {
                    modifyCurrentHealth(arguments, sender, pluginPlayer);
                } else {
                    if (action.equalsIgnoreCase("attack")) {
                        modifyAttack(arguments, sender, pluginPlayer);
                    } else {
                        if (action.equalsIgnoreCase("damage")) {
                            modifyDamage(arguments, sender, pluginPlayer);
                        } else {
                            if (action.equalsIgnoreCase("health")) {
                                modifyHealth(arguments, sender, pluginPlayer);
                            } else {
                                if (action.equalsIgnoreCase("defense")) {
                                    modifyDefense(arguments, sender, pluginPlayer);
                                } else {
                                    if (action.equalsIgnoreCase("initiative")) {
                                        modifyInitiative(arguments, sender, pluginPlayer);
                                    } else {
                                        if (action.equalsIgnoreCase("save")) {
                                            modifySave(arguments, sender, pluginPlayer);
                                        } else {
                                            if (action.equalsIgnoreCase("ability")) {
                                                modifyAbility(arguments, sender, pluginPlayer);
                                            } else {
                                                throw new ArgumentsMissingException();
                                            } // ability
                                        } // save
                                    } // initiative
                                } // defense
                            } // health
                        } // damage
                    } // attack
                } // hp
            } // xp
        } catch (NumberFormatException e) {
            // Every modify helper parses its value with Integer.parseInt, so a non-numeric or
            // out-of-int-range value lands here and the command ends with no change made and no
            // modifiers refreshed.
            MessageUtil.sendMessage(sender, "dungeonmaster.command.character.modify.valueInvalid");
            return false;
        }
        
        // Runs after every successful branch so derived modifiers reflect the new character
        // values; the hp branch caps against the modifiers as they stood before this refresh.
        pluginPlayer.updatePlayerModifiers();
        
        return true;
    }
    
    /**
     * Adds the parsed amount to current experience rather than setting it, so "xp -5" lowers it;
     * the reported value is the new total, unlike the other attributes which report the
     * adjustment.
     */
    private void modifyExperience(List<String> arguments, CommandSender sender, PluginPlayer pluginPlayer) {
        // get the argument
        String xpArg = arguments.get(1);
        
        // convert the value to int
        int adjustExperience = Integer.parseInt(xpArg);
        
        // get the current experience
        int experience = pluginPlayer.getCharacter().getExperience();
        
        // adjust
        experience += adjustExperience;
        
        // set
        pluginPlayer.getCharacter().setExperience(experience);
        
        // send the messages for the new value
        sendAttributeUpdateMessage(sender, pluginPlayer, "xp", experience);
        
        // check their experience value against the next level design
        // this does not change more than one level and will not adjust explicitly.
        Level nextLevel = PluginConfigurations.getInstance().getLevel(pluginPlayer.getCharacter().getCurrentLevel() + 1); 
        // Only one level is granted per call even if the new total passes several thresholds, e.g.
        // adding 5000 xp at level 1 moves to level 2 only; a later modify would be needed to climb
        // further. At the highest level there is no next level to reach.
        if (nextLevel != null && experience >= nextLevel.getXpRequired()) {
            // increase their level
            pluginPlayer.getCharacter().setCurrentLevel(pluginPlayer.getCharacter().getCurrentLevel() + 1);
            
            // notify the level up messages of the queued messages
            MessageUtil.sendCharacterLevelMessages(sender, pluginPlayer.getCharacter(), nextLevel);
        }

        PluginStorage.getInstance().savePlayer(pluginPlayer);
    }
    
    /**
     * Adjusts current hit points by the given amount, capped above at the modifier health; there
     * is no lower cap, so large negatives drive hp below zero.
     */
    private void modifyCurrentHealth(List<String> arguments, CommandSender sender, PluginPlayer pluginPlayer) {
        // Null when the target is not online; the target still gets updated and saved, only the
        // player message is skipped.
        Player modifyPlayer = Bukkit.getPlayer(pluginPlayer.getName());

        String hpArg = arguments.get(1);
        
        // convert the value to int
        int adjustHealth = Integer.parseInt(hpArg);
        
        // get the current health
        int currentHealth = pluginPlayer.getCharacter().getCurrentHealth();
        
        // adjust
        currentHealth += adjustHealth;
        
        // check to make sure they don't go over
        if (currentHealth > pluginPlayer.getPlayerModifiers().getHealth()) {
            // Clamps to the maximum, e.g. current 8, max 10, "+5" gives 10, not 13.
            currentHealth = pluginPlayer.getPlayerModifiers().getHealth(); 
        }
        
        // set
        pluginPlayer.getCharacter().setCurrentHealth(currentHealth);

        // send the updated hp message
        MessageParameter playerParam = new MessageParameter("<player>", pluginPlayer.getName());
        MessageParameter hpParam = new MessageParameter("<hp>", Integer.toString(currentHealth));
        MessageParameter maxhpParam = new MessageParameter("<maxhp>", Integer.toString(pluginPlayer.getPlayerModifiers().getHealth()));
        List<MessageParameter> requestParameters = new ArrayList<MessageParameter>();
        requestParameters.add(hpParam);
        requestParameters.add(maxhpParam);
        requestParameters.add(playerParam);
        // only send the message to this sender if the player isn't himself
        if (!sender.getName().equalsIgnoreCase(pluginPlayer.getName())) {
            MessageUtil.sendMessage(sender, "dungeonmaster.command.character.modify.hp.completed.sender", requestParameters);
        }
        // only send the message to the player if they are online and actively using the plugin
        if (modifyPlayer != null) {
            MessageUtil.sendMessage(modifyPlayer, "dungeonmaster.command.character.modify.hp.completed.player", requestParameters);
        }        

        // see if the user died
        if (pluginPlayer.getCharacter().getCurrentHealth() < 0) {
            pluginPlayer.getCharacter().setDead(true);

            // only send the message to the player if they are online and actively using the plugin
            if (modifyPlayer != null) {
                MessageUtil.sendMessage(modifyPlayer, "dungeonmaster.command.character.modify.hp.completed.dead", requestParameters);
            }        
        }

        // Saved even when the clamp left the value unchanged, so a positive adjust at full health
        // still persists.
        PluginStorage.getInstance().savePlayer(pluginPlayer);        
    }

    /**
     * Sets, not adds, the named save to the given value; needs name and value after the action.
     */
    private void modifySave(List<String> arguments, CommandSender sender, PluginPlayer pluginPlayer) throws ArgumentsMissingException {
        if (arguments.size() < 3) {
            throw new ArgumentsMissingException();
       }

        String saveName = arguments.get(1);
        String saveValueArg = arguments.get(2);
        // Parsed before the name is validated, so a bad number reports valueInvalid even when the
        // save name is also wrong.
        int saveValue = Integer.parseInt(saveValueArg);

        // get the character save for the name contained in 'saveName'
        CharacterSave characterSave = PluginConfigurations.getInstance().getSave(saveName);

        // fail if the save name they passed in isn't a valid save, otherwise set and persist
        if (characterSave == null) {
            MessageUtil.sendMessage(sender, "dungeonmaster.command.character.modify.save.invalidName");
        } else {
            // Only names known to the configuration reach here, so the character never stores an
            // unconfigured save.
            pluginPlayer.getCharacter().updateSave(saveName, saveValue);
            PluginStorage.getInstance().savePlayer(pluginPlayer);

            // send the messages for the new value
            sendNameValueUpdateMessage(sender, pluginPlayer, "save", saveName, saveValue);
        }
    }
    
    /**
     * Same shape as modifySave but validated against configured abilities.
     */
    private void modifyAbility(List<String> arguments, CommandSender sender, PluginPlayer pluginPlayer) throws ArgumentsMissingException {
        if (arguments.size() < 3) {
            throw new ArgumentsMissingException();
       }

        String abilityName = arguments.get(1);
        String valueArg = arguments.get(2);
        // Parsed before the name check, so a bad number wins over an unknown ability name in the
        // message shown.
        int value = Integer.parseInt(valueArg);
        
        // get the character ability for the name contained in 'abilityName'
        PluginConfigurations settings = PluginConfigurations.getInstance();
        CharacterAbility characterAbility = settings.getAbility(abilityName);

        // fail if the name they passed in isn't a valid ability, otherwise set and persist
        if (characterAbility == null) {
            MessageUtil.sendMessage(sender, "dungeonmaster.command.character.modify.ability.invalidName");
        } else {
            pluginPlayer.getCharacter().updateAbility(abilityName, value);
            PluginStorage.getInstance().savePlayer(pluginPlayer);

            // send the messages for the new value
            sendNameValueUpdateMessage(sender, pluginPlayer, "ability", abilityName, value);
        }
    }
    
    /**
     * Adds the amount to attack and reports the adjustment (e.g. "+2"), not the resulting total.
     */
    private void modifyAttack(List<String> arguments, CommandSender sender, PluginPlayer pluginPlayer) {
        // get the argument
        String attributeArg = arguments.get(1);
        
        // convert the value to int
        int adjustAttribute = Integer.parseInt(attributeArg);
        
        // get the current
        int attribute = pluginPlayer.getCharacter().getAttack();
        
        // adjust
        attribute += adjustAttribute;
        
        // set
        pluginPlayer.getCharacter().setAttack(attribute);

        // save
        PluginStorage.getInstance().savePlayer(pluginPlayer);

        // send the messages for the adjustment
        sendAttributeUpdateMessage(sender, pluginPlayer, "attack", adjustAttribute);
    }
    
    private void modifyDamage(List<String> arguments, CommandSender sender, PluginPlayer pluginPlayer) {
        // get the argument
        String attributeArg = arguments.get(1);
        
        // convert the value to int
        int adjustAttribute = Integer.parseInt(attributeArg);
        
        // get the current
        int attribute = pluginPlayer.getCharacter().getDamage();
        
        // adjust
        attribute += adjustAttribute;
        
        // set
        pluginPlayer.getCharacter().setDamage(attribute);

        // save
        PluginStorage.getInstance().savePlayer(pluginPlayer);

        // send the messages for the adjustment
        sendAttributeUpdateMessage(sender, pluginPlayer, "damage", adjustAttribute);
    }
    
    /**
     * Changes the stored base health; the cap used by hp comes from player modifiers, which run
     * refreshes after this returns.
     */
    private void modifyHealth(List<String> arguments, CommandSender sender, PluginPlayer pluginPlayer) {
        // get the argument
        String attributeArg = arguments.get(1);
        
        // convert the value to int
        int adjustAttribute = Integer.parseInt(attributeArg);
        
        // get the current
        int attribute = pluginPlayer.getCharacter().getHealth();
        
        // adjust
        attribute += adjustAttribute;
        
        // set
        pluginPlayer.getCharacter().setHealth(attribute);

        // save
        PluginStorage.getInstance().savePlayer(pluginPlayer);

        // send the messages for the adjustment
        sendAttributeUpdateMessage(sender, pluginPlayer, "health", adjustAttribute);
    }
    private void modifyDefense(List<String> arguments, CommandSender sender, PluginPlayer pluginPlayer) {
        // get the argument
        String attributeArg = arguments.get(1);
        
        // convert the value to int
        int adjustAttribute = Integer.parseInt(attributeArg);
        
        // get the current
        int attribute = pluginPlayer.getCharacter().getDefense();
        
        // adjust
        attribute += adjustAttribute;
        
        // set
        pluginPlayer.getCharacter().setDefense(attribute);

        // save
        PluginStorage.getInstance().savePlayer(pluginPlayer);

        // send the messages for the adjustment
        sendAttributeUpdateMessage(sender, pluginPlayer, "defense", adjustAttribute);
    }
    
    private void modifyInitiative(List<String> arguments, CommandSender sender, PluginPlayer pluginPlayer) {
        // get the argument
        String attributeArg = arguments.get(1);
        
        // convert the value to int
        int adjustAttribute = Integer.parseInt(attributeArg);
        
        // get the current
        int attribute = pluginPlayer.getCharacter().getInitiative();
        
        // adjust
        attribute += adjustAttribute;
        
        // set
        pluginPlayer.getCharacter().setInitiative(attribute);

        // save
        PluginStorage.getInstance().savePlayer(pluginPlayer);

        // send the messages for the adjustment
        sendAttributeUpdateMessage(sender, pluginPlayer, "initiative", adjustAttribute);
    }

    /**
     * Sends the appropriate update message, based on the sender and player, providing the attribute and adjustment
     */
    private void sendAttributeUpdateMessage(CommandSender sender, PluginPlayer pluginPlayer, String attributeName, int attribute) {
        String modSymbol = "+";
        if (attribute < 0) {
            modSymbol = "";
        }

        // send the updated attribute message
        MessageParameter playerParam = new MessageParameter("<player>", pluginPlayer.getName());
        MessageParameter attributeParam = new MessageParameter("<" + attributeName + ">", modSymbol + Integer.toString(attribute));
        List<MessageParameter> requestParameters = new ArrayList<MessageParameter>();
        requestParameters.add(playerParam);
        requestParameters.add(attributeParam);
        
        // only send the message to this sender if the player isn't himself
        if (!sender.getName().equalsIgnoreCase(pluginPlayer.getName())) {
            MessageUtil.sendMessage(sender, "dungeonmaster.command.character.modify." + attributeName + ".completed.sender", requestParameters);
        }        
        
        // only send the message to the player if they are online and actively using the plugin
        Player modifyPlayer = Bukkit.getPlayer(pluginPlayer.getName());
        if (modifyPlayer != null) {
            MessageUtil.sendMessage(modifyPlayer, "dungeonmaster.command.character.modify." + attributeName + ".completed.player", requestParameters);
        }        
    }

    /**
     * Sends the appropriate update message, based on the sender and player, providing the name and value
     */
    private void sendNameValueUpdateMessage(CommandSender sender, PluginPlayer pluginPlayer, String type, String name, int value) {
        String modSymbol = "+";
        if (value < 0) {
            modSymbol = "";
        }

        // send the updated name/value message
        MessageParameter playerParam = new MessageParameter("<player>", pluginPlayer.getName());
        MessageParameter nameParam = new MessageParameter("<name>", name);
        MessageParameter valueParam = new MessageParameter("<value>", modSymbol + Integer.toString(value));
        List<MessageParameter> requestParameters = new ArrayList<MessageParameter>();
        requestParameters.add(playerParam);
        requestParameters.add(nameParam);
        requestParameters.add(valueParam);
        
        // only send the message to this sender if the player isn't himself
        if (!sender.getName().equalsIgnoreCase(pluginPlayer.getName())) {
            MessageUtil.sendMessage(sender, "dungeonmaster.command.character.modify." + type + ".completed.sender", requestParameters);
        }        
        
        // only send the message to the player if they are online and actively using the plugin
        Player modifyPlayer = Bukkit.getPlayer(pluginPlayer.getName());
        if (modifyPlayer != null) {
            MessageUtil.sendMessage(modifyPlayer, "dungeonmaster.command.character.modify." + type + ".completed.player", requestParameters);
        }        
    }

    /**
     * One help entry per action accepted by run; keep the two lists in step when adding an action.
     */
    @Override
    public HelpSegment help() {
        // get the resources settings
        ResourcesConfig resources = PluginConfigurations.getInstance().getResources();

        HelpSegment helpSegment = new HelpSegment(getCommandType());

        HelpMessage xpCommand = new HelpMessage();
        xpCommand.setParentCommand(getParentCommandType().toString());
        xpCommand.setCommand(getCommandType().toString());
        xpCommand.setArguments("[player] xp <value>");
        xpCommand.setDescription(resources.getResource("dungeonmaster.command.character.modify.xp.help"));
        helpSegment.addEntry(xpCommand);

        HelpMessage hpCommand = new HelpMessage();
        hpCommand.setParentCommand(getParentCommandType().toString());
        hpCommand.setCommand(getCommandType().toString());
        hpCommand.setArguments("[player] hp <value>");
        hpCommand.setDescription(resources.getResource("dungeonmaster.command.character.modify.hp.help"));
        helpSegment.addEntry(hpCommand);

        HelpMessage attackCommand = new HelpMessage();
        attackCommand.setParentCommand(getParentCommandType().toString());
        attackCommand.setCommand(getCommandType().toString());
        attackCommand.setArguments("[player] attack <value>");
        attackCommand.setDescription(resources.getResource("dungeonmaster.command.character.modify.attack.help"));
        helpSegment.addEntry(attackCommand);

        HelpMessage damageCommand = new HelpMessage();
        damageCommand.setParentCommand(getParentCommandType().toString());
        damageCommand.setCommand(getCommandType().toString());
        damageCommand.setArguments("[player] damage <value>");
        damageCommand.setDescription(resources.getResource("dungeonmaster.command.character.modify.damage.help"));
        helpSegment.addEntry(damageCommand);

        HelpMessage healthCommand = new HelpMessage();
        healthCommand.setParentCommand(getParentCommandType().toString());
        healthCommand.setCommand(getCommandType().toString());
        healthCommand.setArguments("[player] health <value>");
        healthCommand.setDescription(resources.getResource("dungeonmaster.command.character.modify.health.help"));
        helpSegment.addEntry(healthCommand);

        HelpMessage defenseCommand = new HelpMessage();
        defenseCommand.setParentCommand(getParentCommandType().toString());
        defenseCommand.setCommand(getCommandType().toString());
        defenseCommand.setArguments("[player] defense <value>");
        defenseCommand.setDescription(resources.getResource("dungeonmaster.command.character.modify.defense.help"));
        helpSegment.addEntry(defenseCommand);

        HelpMessage initiativeCommand = new HelpMessage();
        initiativeCommand.setParentCommand(getParentCommandType().toString());
        initiativeCommand.setCommand(getCommandType().toString());
        initiativeCommand.setArguments("[player] initiative <value>");
        initiativeCommand.setDescription(resources.getResource("dungeonmaster.command.character.modify.initiative.help"));
        helpSegment.addEntry(initiativeCommand);

        HelpMessage saveCommand = new HelpMessage();
        saveCommand.setParentCommand(getParentCommandType().toString());
        saveCommand.setCommand(getCommandType().toString());
        saveCommand.setArguments("[player] save <name> <value>");
        saveCommand.setDescription(resources.getResource("dungeonmaster.command.character.modify.save.help"));
        helpSegment.addEntry(saveCommand);

        HelpMessage abilityCommand = new HelpMessage();
        abilityCommand.setParentCommand(getParentCommandType().toString());
        abilityCommand.setCommand(getCommandType().toString());
        abilityCommand.setArguments("[player] ability <name> <value>");
        abilityCommand.setDescription(resources.getResource("dungeonmaster.command.character.modify.ability.help"));
        helpSegment.addEntry(abilityCommand);

        return helpSegment;
    }
}

package com.norsanex.minecraft.plugins.dungeonmaster.command.util;

import com.norsanex.minecraft.plugins.dungeonmaster.PluginPlayer;
import com.norsanex.minecraft.plugins.dungeonmaster.component.player.CombatResult;
import com.norsanex.minecraft.plugins.dungeonmaster.component.player.PlayerManager;
import com.norsanex.minecraft.plugins.dungeonmaster.config.PluginConfigurations;
import com.norsanex.minecraft.plugins.dungeonmaster.config.loader.ResourcesConfig;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.AbilityModifier;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterAbility;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterSave;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CombatModifier;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.LevelCombatModifiers;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.LevelModifiers;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.SaveModifier;
import com.norsanex.minecraft.plugins.dungeonmaster.dice.DiceResult;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.Party;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.PartyMember;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.PlayerCharacter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Static helpers that look up chat text by resource key, fill in placeholders and send it to one
 * sender, a party, nearby players or the whole server. A missing resource key is logged and
 * nothing is sent, so callers never get an exception for an unknown key.
 */
public class MessageUtil {

    private static final Logger logger = Logger.getLogger("Minecraft");

    public static final String CHAT_ROLL_PREFIX = "ROLL";

    /**
     * Centres the resource title in a 52-character line of dashes. A page counter is appended only
     * when both pageNumber and maxPages are non-zero. The spaced title must be at most 52
     * characters, or the substring bounds go out of range.
     */
    public static void sendHeaderMessage(CommandSender receiver, String resource, int pageNumber, int maxPages) {

        ResourcesConfig resources = PluginConfigurations.getInstance().getResources();

        // set up the colors used
        ChatColor SPACER_COLOR = ChatColor.YELLOW;
        ChatColor TITLE_COLOR = ChatColor.AQUA;

        // grab the title
        String title = resources.getResource(resource);

        // could not find the title?
        if (title == null) {

            logger.log(Level.SEVERE, "Could not find resource: " + resource);
            return;
        }

        // space out the header title
        title = " " + title + " ";

        // add the page request message
        if (pageNumber != 0 && maxPages != 0) {
            // For example, page 2 of 5 turns " Party " into " Party (2/5) ".
            title += "(" + pageNumber + "/" + maxPages + ") ";
        }

        // 52 is our target number of characters to display for a header
        String headerSpacer = StringUtils.repeat("-", 52);

        // get the midpoint
        int midPoint = (headerSpacer.length() / 2) - (title.length() / 2);

        // substitute the title in the spacer line at the midpoint
        String start = headerSpacer.substring(0, midPoint);
        String middle = title;
        // The end piece starts after the title's width, so the dashes plus the title always total
        // exactly 52 characters.
        String end = headerSpacer.substring(midPoint + title.length());

        // add appropriate colors
        String displayHeader = SPACER_COLOR + start + TITLE_COLOR + middle + SPACER_COLOR + end;

        // send the message
        receiver.sendMessage(displayHeader);
    }

    public static void sendHeaderMessage(CommandSender receiver, String resource) {

        // just send a header with no fancy page counter
        sendHeaderMessage(receiver, resource, 0, 0);
    }

    /**
     * Same centring as the header, but on 65 spaces and in one colour. The spaced footer must be
     * at most 65 characters.
     */
    public static void sendFooterMessage(CommandSender receiver, String resource) {

        ResourcesConfig resources = PluginConfigurations.getInstance().getResources();

        // set up the colors used
        ChatColor FOOTER_COLOR = ChatColor.DARK_GRAY;

        // grab the footer
        String footer = resources.getResource(resource);

        // could not find the footer?
        if (footer == null) {

            logger.log(Level.SEVERE, "Could not find resource: " + resource);
            return;
        }

        // space out the footer
        footer = " " + footer + " ";

        // 65 is our target number of characters to display for a footer
        String headerSpacer = StringUtils.repeat(" ", 65);

        // get the midpoint
        int midPoint = (headerSpacer.length() / 2) - (footer.length() / 2);

        // substitute the footer title in the spacer line at the midpoint
        String start = headerSpacer.substring(0, midPoint);
        String middle = footer;
        String end = headerSpacer.substring(midPoint + footer.length());

        // add appropriate colors
        String displayFooter = FOOTER_COLOR + start + FOOTER_COLOR + middle + end;

        // send the message
        receiver.sendMessage(displayFooter);
    }

    public static void sendMessage(CommandSender receiver, String resource) {

        ResourcesConfig resources = PluginConfigurations.getInstance().getResources();

        // find the resource
        String requestSenderMessage = resources.getResource(resource);

        // could not find the resource?
        if (requestSenderMessage == null) {

            logger.log(Level.SEVERE, "Could not find resource: " + resource);
            return;
        }

        // send the message
        receiver.sendMessage(requestSenderMessage);
    }

    /**
     * Replaces every match of the parameter key in the resource text before sending.
     */
    public static void sendMessage(CommandSender receiver, String resource, MessageParameter messageVariable) {

        ResourcesConfig resources = PluginConfigurations.getInstance().getResources();

        // find the resource
        String requestSenderMessage = resources.getResource(resource);

        // could not find the resource?
        if (requestSenderMessage == null) {

            logger.log(Level.SEVERE, "Could not find resource: " + resource);
            return;
        }

        // modify the message to include the variables
        requestSenderMessage = requestSenderMessage.replace(messageVariable.getKey(), messageVariable.getValue());

        // send the message
        receiver.sendMessage(requestSenderMessage);
    }

    /**
     * Parameters are applied in list order. A value that contains a later key gets that key
     * replaced as well.
     */
    public static void sendMessage(CommandSender receiver, String resource, List<MessageParameter> messageVariables) {

        ResourcesConfig resources = PluginConfigurations.getInstance().getResources();

        // find the resource
        String requestSenderMessage = resources.getResource(resource);

        // could not find the resource?
        if (requestSenderMessage == null) {

            logger.log(Level.SEVERE, "Could not find resource: " + resource);
            return;
        }

        // modify the message to include the variables
        for (MessageParameter messageVariable : messageVariables) {

            requestSenderMessage = requestSenderMessage.replace(messageVariable.getKey(), messageVariable.getValue());
        }

        // send the message
        receiver.sendMessage(requestSenderMessage);
    }

    /**
     * Same substitution as the list version of sendMessage, but sent to every player on the server
     * instead of one receiver.
     */
    public static void sendBroadcastMessage(String resource, List<MessageParameter> messageVariables) {

        ResourcesConfig resources = PluginConfigurations.getInstance().getResources();

        // find the resource
        String requestSenderMessage = resources.getResource(resource);

        // could not find the resource?
        if (requestSenderMessage == null) {

            logger.log(Level.SEVERE, "Could not find resource: " + resource);
            return;
        }

        // modify the message to include the variables
        for (MessageParameter messageVariable : messageVariables) {

            requestSenderMessage = requestSenderMessage.replace(messageVariable.getKey(), messageVariable.getValue());
        }

        // send the message
        Bukkit.getServer().broadcastMessage(requestSenderMessage);
    }

    public static void sendInvalidPermissionsMessage(CommandSender sender) {

        sendMessage(sender, "plugin.error.invalidPermissions");
    }

    public static void sendSenderNotPlayerMessage(CommandSender sender) {

        // send the message to the sender
        sendMessage(sender, "plugin.error.senderNotPlayer");
    }

    public static void sendUnknownArgumentsMessage(CommandSender sender) {

        // send the message to the sender
        sendMessage(sender, "plugin.error.unknownArguments");
    }

    public static void sendPlayerNotOnlineMessage(CommandSender sender, String offlinePlayerName) {

        // create the variable parameters
        MessageParameter parameter = new MessageParameter("<player>", offlinePlayerName);

        // create the meessage and send it off
        sendMessage(sender, "plugin.error.offlinePlayer", parameter);
    }

    public static void sendPlayerNotFoundMessage(CommandSender sender, String playerName) {

        // create the variable parameters
        MessageParameter parameter = new MessageParameter("<player>", playerName);

        // create the meessage and send it off
        sendMessage(sender, "plugin.error.cannotFindPlayer", parameter);
    }

    /**
     * The cooldown list is built first and the player parameter is appended to it. The resource
     * can therefore use <hours>, <minutes>, <seconds> and <player>.
     */
    public static void sendPlayerSleepingMessage(CommandSender sender, String playerName, long timeRemaining) {

        // create the variable parameters
        List<MessageParameter> parameters = MessageUtil.createCoolDownFormatting(timeRemaining);

        // add the required player parameter
        MessageParameter playerParam = new MessageParameter("<player>", playerName);
        parameters.add(playerParam);

        // create the meessage and send it off
        MessageUtil.sendMessage(sender, "dungeonmaster.command.playerSleeping", parameters);
    }

    /**
     * Treats timeRemaining as a millisecond duration and formats it as a UTC time of day. That
     * makes the fields zero-padded hours, minutes and seconds. For example, 5,025,000 ms gives 01,
     * 23 and 45. Durations of 24 hours or more wrap, because "HH" only runs from 00 to 23.
     */
    public static List<MessageParameter> createCoolDownFormatting(long timeRemaining) {

        // date formats to work with
        SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
        // UTC is forced so the server's local zone offset is not added to the duration.
        hourFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat minFormat = new SimpleDateFormat("mm");
        minFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat secFormat = new SimpleDateFormat("ss");
        secFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // create the variable parameters
        MessageParameter hour = new MessageParameter("<hours>", hourFormat.format(timeRemaining));
        MessageParameter min = new MessageParameter("<minutes>", minFormat.format(timeRemaining));
        MessageParameter sec = new MessageParameter("<seconds>", secFormat.format(timeRemaining));

        // add them to a container
        List<MessageParameter> params = new ArrayList<MessageParameter>();
        params.add(hour);
        params.add(min);
        params.add(sec);

        // return the container
        return params;
    }

    /**
     * Same millisecond-to-"HH:mm:ss" conversion as createCoolDownFormatting, joined into one
     * string. For example, 5,025,000 ms gives "01:23:45". Values wrap at 24 hours.
     */
    public static String formatTime(long time) {

        // date formats to work with
        SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
        hourFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat minFormat = new SimpleDateFormat("mm");
        minFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat secFormat = new SimpleDateFormat("ss");
        secFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // create the variable parameters
        String hours = hourFormat.format(time);
        String minutes = minFormat.format(time);
        String seconds = secFormat.format(time);

        // build the string
        String timeRemaining = hours + ":" + minutes + ":" + seconds;

        return timeRemaining;
    }

    /**
     * Sends the tagged message to every party member who is both online and active, then to the
     * dungeon master under the same two conditions. An online player whose membership is inactive
     * gets nothing.
     */
    public static void sendMessageToParty(Party party, String message) {

        String resource = "dungeonmaster.command.party.chat.tag";

        // get the resource identifier
        String partyTag = PluginConfigurations.getInstance().getResources().getResource(resource);

        // could not find the resource?
        if (partyTag == null) {
            logger.log(Level.SEVERE, "Could not find resource: " + resource);
            return;
        }

        // get party members and send to each member who is online
        List<PartyMember> members = party.getPartyMembers();
        for (PartyMember partyMember : members) {

            Player memberPlayer = Bukkit.getPlayer(partyMember.getPlayerName());
            // Bukkit.getPlayer returns null for a player who is not online, so the null check also
            // acts as the online check.
            if (memberPlayer != null && partyMember.isActive()) {

                memberPlayer.sendMessage(partyTag + " " + message);
            }
        }

        // get the DM and send to them as well if they're online
        Player dmPlayer = Bukkit.getPlayer(party.getDungeonMaster().getPlayerName());
        if (dmPlayer != null && party.getDungeonMaster().isActive()) {

            dmPlayer.sendMessage(partyTag + " " + message);
        }
    }

    /**
     * Looks the resource up through PluginConfigurations.getResource rather than through the
     * resources config. Only one parameter is substituted.
     */
    public static void sendMessageToParty(Party party, String resource, MessageParameter parameter) {

        String partyMessage = PluginConfigurations.getInstance().getResource(resource);

        // could not find the resource?
        if (partyMessage == null) {
            logger.log(Level.SEVERE, "Could not find resource: " + resource);
            return;
        }

        partyMessage = partyMessage.replace(parameter.getKey(), parameter.getValue());

        // send to the party
        sendMessageToParty(party, partyMessage);
    }

    public static void sendMessageToParty(Party party, String resource, List<MessageParameter> messageParameters) {

        String partyMessage = createCombatMessage(resource, messageParameters);

        // send to the party
        if (partyMessage != null) {
            sendMessageToParty(party, partyMessage);
        }
    }

    /**
     * Sends only to the receiver, unlike sendRollMessage, which reaches nearby players. An invalid
     * dice result switches to the "invalid" resource, with the same parameters.
     */
    public static void sendSecretRollMessage(CommandSender receiver, DiceResult diceResult) {

        MessageParameter rollParam = new MessageParameter("<roll>", diceResult.getDiceRoll());
        MessageParameter resultParam = new MessageParameter("<result>", Integer.toString(diceResult.getResult()));

        // add all the message parameters
        List<MessageParameter> messageParameters = new ArrayList<MessageParameter>();
        messageParameters.add(rollParam);
        messageParameters.add(resultParam);

        String resource = "dungeonmaster.command.roll.secret.completed";
        if (!diceResult.isValid()) {
            resource = "dungeonmaster.command.roll.secret.invalid";
        }

        String rollMessage = createCombatMessage(resource, messageParameters);

        // inform the sender of what they rolled and the final result
        if (rollMessage != null) {
            receiver.sendMessage(rollMessage);
        }
    }

    /**
     * Roll results go to players near the roller, not to the whole server.
     */
    public static void sendRollMessage(PluginPlayer pluginPlayer, DiceResult diceResult) {

        MessageParameter rollParam = new MessageParameter("<roll>", diceResult.getDiceRoll());
        MessageParameter playerParam = new MessageParameter("<player>", pluginPlayer.getName());
        MessageParameter resultParam = new MessageParameter("<result>", Integer.toString(diceResult.getResult()));

        // add all the message parameters
        List<MessageParameter> messageParameters = new ArrayList<MessageParameter>();
        messageParameters.add(rollParam);
        messageParameters.add(playerParam);
        messageParameters.add(resultParam);

        String resource = "dungeonmaster.command.roll.completed";
        if (!diceResult.isValid()) {
            resource = "dungeonmaster.command.roll.invalid";
        }

        String rollMessage = createCombatMessage(resource, messageParameters);

        // send once we have the message
        if (rollMessage != null) {
            sendMessageToGlobal(pluginPlayer, rollMessage);
        }
    }

    /**
     * <result> is the raw dice result plus checkModifier. For example, a roll of 12 with modifier
     * 3 shows 15.
     */
    public static void sendCheckRollMessage(PluginPlayer pluginPlayer, DiceResult diceResult, String checkName, int checkModifier) {

        MessageParameter rollParam = new MessageParameter("<roll>", diceResult.getDiceRoll());
        MessageParameter skillParam = new MessageParameter("<check>", checkName);
        MessageParameter playerParam = new MessageParameter("<player>", pluginPlayer.getName());
        MessageParameter modifierParam = new MessageParameter("<modifier>", Integer.toString(checkModifier));
        // Non-negative modifiers get an explicit '+', so zero appears as "+0". A negative modifier
        // keeps its own '-'.
        if (checkModifier >= 0) {
            modifierParam = new MessageParameter("<modifier>", "+" + Integer.toString(checkModifier));
        }
        MessageParameter resultParam = new MessageParameter("<result>", Integer.toString(diceResult.getResult() + checkModifier));

        // add all the message parameters
        List<MessageParameter> messageParameters = new ArrayList<MessageParameter>();
        messageParameters.add(playerParam);
        messageParameters.add(modifierParam);
        messageParameters.add(rollParam);
        messageParameters.add(resultParam);
        messageParameters.add(skillParam);

        String resource = "dungeonmaster.command.roll.check.completed";

        String rollMessage = createCombatMessage(resource, messageParameters);

        // send once we have the message
        if (rollMessage != null) {
            sendMessageToGlobal(pluginPlayer, rollMessage);
        }
    }

    public static void sendNextTurnMessage(PluginPlayer nextPlayer) {

        // add all the message parameters
        List<MessageParameter> messageParameters = new ArrayList<MessageParameter>();

        MessageParameter parameter = new MessageParameter("<player>", nextPlayer.getName());
        messageParameters.add(parameter);

        String nextTurnMessage = createCombatMessage("dungeonmaster.command.nextTurnPlayer", messageParameters);

        if (nextTurnMessage != null) {
            sendMessageToGlobal(nextPlayer, nextTurnMessage);
        }
    }

    /**
     * Builds one parameter list and reuses it for every attack message. The attacker hears
     * privately only about an invalid roll. Nearby players always see the attack line, then either
     * damage (plus death if the defender died) or a miss.
     */
    public static void sendAttackPlayerMessages(CombatResult combatResult, PluginPlayer attackerPlayer, PluginPlayer defenderPlayer) {

        DiceResult diceResult = combatResult.getDiceResult();

        // a negative modifier already carries its own sign
        String modSymbol = "+";
        if (combatResult.getAttackModifier() < 0) {
            modSymbol = "";
        }
        // For example, a dice roll "1d20" with modifier 2 becomes "1d20+2", and with -1 becomes
        // "1d20-1".
        String attackRoll = diceResult.getDiceRoll() + modSymbol + combatResult.getAttackModifier();

        // Shows the defender's current health over their maximum from player modifiers, for
        // example "7/12".
        String remainingHealth = defenderPlayer.getCharacter().getCurrentHealth() + "/" + defenderPlayer.getPlayerModifiers().getHealth();

        // add all the message parameters
        MessageParameter attackerParam = new MessageParameter("<attacker>", attackerPlayer.getName());
        MessageParameter defenderParam = new MessageParameter("<defender>", defenderPlayer.getName());
        MessageParameter rollParam = new MessageParameter("<roll>", attackRoll);
        MessageParameter resultParam = new MessageParameter("<result>", Integer.toString(combatResult.getAttackHit()));
        MessageParameter healthParam = new MessageParameter("<health>", remainingHealth);
        MessageParameter damageParam = new MessageParameter("<damage>", Integer.toString(combatResult.getAttackDamage()));

        // add all the message parameters
        List<MessageParameter> messageParameters = new ArrayList<MessageParameter>();
        messageParameters.add(attackerParam);
        messageParameters.add(defenderParam);
        messageParameters.add(rollParam);
        messageParameters.add(resultParam);
        messageParameters.add(damageParam);
        messageParameters.add(healthParam);

        // send private message to attacker on their roll
        if (!diceResult.isValid()) {

            String rollMessage = createCombatMessage("dungeonmaster.command.attack.player.result.attacker.invalid", messageParameters);
            if (rollMessage != null) {
                Player player = Bukkit.getPlayer(attackerPlayer.getName());
                player.sendMessage(rollMessage);
            }
        }

        // send public message to everyone else
        String atkMessage = createCombatMessage("dungeonmaster.command.attack.player.result.attack", messageParameters);
        if (atkMessage != null) {
            sendMessageToGlobal(attackerPlayer, atkMessage);
        }

        // if attack was successful
        if (combatResult.isAttackSuccessful()) {

            // send public message to everyone else
            String dmgMessage = createCombatMessage("dungeonmaster.command.attack.player.result.damage", messageParameters);
            if (dmgMessage != null) {
                sendMessageToGlobal(attackerPlayer, dmgMessage);
            }

            // send private message to defender
            String hpMessage = createCombatMessage("dungeonmaster.command.attack.player.result.defender.health", messageParameters);
            if (hpMessage != null) {
                Player player = Bukkit.getPlayer(defenderPlayer.getName());
                player.sendMessage(hpMessage);
            }

            if (combatResult.isDefenderDead()) {

                // send public message to everyone else
                String deathMessage = createCombatMessage("dungeonmaster.command.attack.player.result.dead", messageParameters);
                if (deathMessage != null) {
                    sendMessageToGlobal(attackerPlayer, deathMessage);
                }

            }

        }
        // end successful attack section

        else {

            // send public message to everyone else
            String missMessage = createCombatMessage("dungeonmaster.command.attack.player.result.missed", messageParameters);
            if (missMessage != null) {
                sendMessageToGlobal(attackerPlayer, missMessage);
            }

        }

    }

    /**
     * Returns null when the resource is missing, after logging. Callers check for null before
     * sending.
     */
    private static String createCombatMessage(String resource, List<MessageParameter> messageParameters) {

        // find the resource
        String rollMessage = PluginConfigurations.getInstance().getResources().getResource(resource);

        // could not find the resource?
        if (rollMessage == null) {
            logger.log(Level.SEVERE, "Could not find resource: " + resource);
            return null;
        }

        // modify the message to include the variables
        for (MessageParameter messageVariable : messageParameters) {
            rollMessage = rollMessage.replace(messageVariable.getKey(), messageVariable.getValue());
        }

        return rollMessage;
    }

    /**
     * Prefixes the global tag and sends only to the players that PlayerManager reports as near the
     * given player.
     */
    private static void sendMessageToGlobal(PluginPlayer pluginPlayer, String message) {

        // get all the players within range
        List<Player> receivePlayers = PlayerManager.getNearPlayers(pluginPlayer);

        ResourcesConfig resources = PluginConfigurations.getInstance().getResources();

        String globalTag = resources.getResource("dungeonmaster.tag.global");

        // send to those around the player
        for (Player player : receivePlayers) {
            player.sendMessage(globalTag + " " + message);
        }
    }

    /**
     * Announces a level gain, then lists the combat, ability and save modifiers that the level
     * grants to this character's race and class. A null receiver is allowed: the totals are still
     * computed, but nothing is sent. Each section is skipped when the level defines no modifiers
     * of that kind.
     */
    public static void sendCharacterLevelMessages(CommandSender receiver, PlayerCharacter playerCharacter,
            com.norsanex.minecraft.plugins.dungeonmaster.config.settings.Level level) {

        if (receiver != null) {
            sendMessage(receiver, "dungeonmaster.command.gainedLevel", new MessageParameter("<level>", level.getDisplayName()));
        }

        // ------------------------------------------- COMBAT --------------------------------------------------------------------

        // get the combat modifiers for this level, base, race, then class
        LevelCombatModifiers combatModifiers = level.getCombatModifiers();
        if (combatModifiers != null) {

            CombatModifier baseCombatModifier = combatModifiers.getBaseModifier();
            CombatModifier racialCombatModifier = combatModifiers.getRacialModifier(playerCharacter.getCharacterRace());
            CombatModifier classCombatModifier = combatModifiers.getClassModifier(playerCharacter.getCharacterClass());

            // get totals
            double attack = baseCombatModifier.getAttack() + racialCombatModifier.getAttack() + classCombatModifier.getAttack();
            double damage = baseCombatModifier.getDamage() + racialCombatModifier.getDamage() + classCombatModifier.getDamage();
            double health = baseCombatModifier.getHealth() + racialCombatModifier.getHealth() + classCombatModifier.getHealth();
            double defense = baseCombatModifier.getDefense() + racialCombatModifier.getDefense() + classCombatModifier.getDefense();
            double initiative = baseCombatModifier.getInitiative() + racialCombatModifier.getInitiative() + classCombatModifier.getInitiative();

            CombatModifier resultModifier = new CombatModifier(attack, damage, health, defense, initiative);

            sendCombatModifiers(receiver, resultModifier);
        }

        // ------------------------------------------- ABILITIES --------------------------------------------------------------------

        // get the ability modifiers for this level, base, race, then class
        List<AbilityModifier> allAbilityModifiers = new ArrayList<AbilityModifier>();
        LevelModifiers<AbilityModifier> abilityModifiers = level.getAbilityModifiers();
        if (abilityModifiers != null) {

            List<AbilityModifier> baseAbilityModifiers = abilityModifiers.getBaseModifiers();
            allAbilityModifiers.addAll(baseAbilityModifiers);

            List<AbilityModifier> abilityRaceModifiers = abilityModifiers.getRacialModifiers(playerCharacter.getCharacterRace());
            allAbilityModifiers.addAll(abilityRaceModifiers);

            List<AbilityModifier> abilityClassModifiers = abilityModifiers.getClassModifiers(playerCharacter.getCharacterClass());
            allAbilityModifiers.addAll(abilityClassModifiers);

            // send the composite list to the sender
            sendAbilityModifiers(receiver, allAbilityModifiers);
        }

        // ------------------------------------------- SAVES --------------------------------------------------------------------

        // get the save modifiers for this level, base, race, then class
        List<SaveModifier> allSaveModifiers = new ArrayList<SaveModifier>();
        LevelModifiers<SaveModifier> saveModifiers = level.getSaveModifiers();
        if (saveModifiers != null) {

            List<SaveModifier> baseSaveModifiers = saveModifiers.getBaseModifiers();
            allSaveModifiers.addAll(baseSaveModifiers);

            List<SaveModifier> saveRaceModifiers = saveModifiers.getRacialModifiers(playerCharacter.getCharacterRace());
            allSaveModifiers.addAll(saveRaceModifiers);

            List<SaveModifier> saveClassModifiers = saveModifiers.getClassModifiers(playerCharacter.getCharacterClass());
            allSaveModifiers.addAll(saveClassModifiers);

            // send the composite list to the sender
            sendSaveModifiers(receiver, allSaveModifiers);
        }
    }

    /**
     * Sums the save values per display name and prints them after the saves label. The map is a
     * HashMap, so the listed order is not fixed. With no saves, only the label is sent.
     */
    public static void sendSaveModifiers(CommandSender receiver, List<SaveModifier> saves) {

        Map<String, Integer> totalSaves = new HashMap<String, Integer>();

        // add all the saves that have been gained
        addSaveModifiers(totalSaves, saves);

        // labels to use
        ResourcesConfig resources = PluginConfigurations.getInstance().getResources();
        String savesLabel = resources.getResource("dungeonmaster.label.saves");
        String savesResults = savesLabel;

        // now go through all the saves and build the message
        if (totalSaves.size() > 0) {

            for (String saveName : totalSaves.keySet()) {

                // Positive totals get a '+'. Zero and negative totals print bare, for example "0
                // Reflex" or "-2 Will".
                if (totalSaves.get(saveName) > 0) {
                    savesResults += "+" + totalSaves.get(saveName) + " " + saveName + ", ";
                } else {
                    savesResults += totalSaves.get(saveName) + " " + saveName + ", ";
                }
            }
            // remove trailing comma
            savesResults = savesResults.substring(0, savesResults.length() - 2);
        }

        if (receiver != null) {
            receiver.sendMessage(savesResults);
        }
    }

    /**
     * Same summing and formatting as sendSaveModifiers, applied to abilities. Output order follows
     * the HashMap and is not fixed.
     */
    public static void sendAbilityModifiers(CommandSender receiver, List<AbilityModifier> abilities) {

        Map<String, Integer> totalAbilities = new HashMap<String, Integer>();

        // add all the abilities that have been gained
        addAbilityModifiers(totalAbilities, abilities);

        // labels to use
        ResourcesConfig resources = PluginConfigurations.getInstance().getResources();
        String abilitiesLabel = resources.getResource("dungeonmaster.label.abilities");
        String abilityResults = abilitiesLabel;

        // now go through all the abilities and build the message
        if (totalAbilities.size() > 0) {

            for (String abilityName : totalAbilities.keySet()) {

                if (totalAbilities.get(abilityName) > 0) {
                    abilityResults += "+" + totalAbilities.get(abilityName) + " " + abilityName + ", ";
                } else {
                    abilityResults += totalAbilities.get(abilityName) + " " + abilityName + ", ";
                }
            }
            // remove trailing comma
            abilityResults = abilityResults.substring(0, abilityResults.length() - 2);
        }

        if (receiver != null) {
            receiver.sendMessage(abilityResults);
        }
    }

    /**
     * Prints all five combat values in a fixed order. The values are doubles and are floored to
     * whole numbers for display.
     */
    public static void sendCombatModifiers(CommandSender receiver, CombatModifier combatModifier) {

        // labels to use
        ResourcesConfig resources = PluginConfigurations.getInstance().getResources();
        String combatLabel = resources.getResource("dungeonmaster.label.combat");
        String attackLabel = resources.getResource("dungeonmaster.label.combat.attack");
        String damageLabel = resources.getResource("dungeonmaster.label.combat.damage");
        String healthLabel = resources.getResource("dungeonmaster.label.combat.health");
        String defenseLabel = resources.getResource("dungeonmaster.label.combat.defense");
        String initLabel = resources.getResource("dungeonmaster.label.combat.initiative");

        // start building the message
        String combatResults = combatLabel;

        // ------ attack ------
        combatResults += (combatModifier.getAttack() > 0 ? "+" : "");
        combatResults += ((int) Math.floor(combatModifier.getAttack())) + " " + attackLabel + ", ";

        // ------ damage ------
        combatResults += (combatModifier.getDamage() > 0 ? "+" : "");
        combatResults += ((int) Math.floor(combatModifier.getDamage())) + " " + damageLabel + ", ";

        // ------ health ------
        combatResults += (combatModifier.getHealth() > 0 ? "+" : "");
        combatResults += ((int) Math.floor(combatModifier.getHealth())) + " " + healthLabel + ", ";

        // ------ defense ------
        combatResults += (combatModifier.getDefense() > 0 ? "+" : "");
        combatResults += ((int) Math.floor(combatModifier.getDefense())) + " " + defenseLabel + ", ";

        // ------ initiative ------
        combatResults += (combatModifier.getInitiative() > 0 ? "+" : "");
        // Initiative is last, so it has no trailing separator.
        combatResults += ((int) Math.floor(combatModifier.getInitiative())) + " " + initLabel;

        if (receiver != null) {
            receiver.sendMessage(combatResults);
        }
    }

    /**
     * Accumulates modifier values into totalAbilities, keyed by the ability's display name. Ids
     * that do not resolve to an ability are skipped. Two ids that share a display name add into
     * one total.
     */
    private static void addAbilityModifiers(Map<String, Integer> totalAbilities, List<AbilityModifier> abilityModifiers) {

        for (AbilityModifier abilityModifier : abilityModifiers) {

            // lookup the name
            CharacterAbility ability = PluginConfigurations.getInstance().getAbility(abilityModifier.getId());

            // check for null result
            if (ability != null) {

                String abilityName = ability.getDisplayName();
                Integer mapValue = totalAbilities.get(abilityName);

                // set an initial value for this ability
                int value = 0;

                // check to see if we have this ability already
                if (mapValue != null) {
                    value = mapValue;
                }

                // add the new modifier to the existing value
                value += abilityModifier.getValue();

                // place back in the map
                totalAbilities.put(abilityName, value);
            }
        }
    }

    /**
     * Same accumulation for saves: totals are keyed by display name, and unknown save ids are
     * ignored.
     */
    private static void addSaveModifiers(Map<String, Integer> totalSaves, List<SaveModifier> saveModifiers) {

        for (SaveModifier saveModifier : saveModifiers) {

            // lookup the name
            CharacterSave save = PluginConfigurations.getInstance().getSave(saveModifier.getId());

            // check for null result
            if (save != null) {

                String saveName = save.getDisplayName();
                Integer mapValue = totalSaves.get(saveName);

                // set an initial value for this save
                int value = 0;

                // check to see if we have this save already
                if (mapValue != null) {
                    value = mapValue;
                }

                // add the new modifier to the existing value
                value += saveModifier.getValue();

                // place back in the map
                totalSaves.put(saveName, value);
            }
        }
    }

}

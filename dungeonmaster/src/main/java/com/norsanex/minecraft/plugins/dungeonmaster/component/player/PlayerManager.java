/*
 * Builds a character's combat and save modifiers and finds which players stand within combat range
 * of one another. updatePlayerModifiers drives the main path: it gets the character's gear (the
 * live inventory if the player is online, else the stored gear), then adds item, race, class and
 * per-level modifiers, and finally adds save bonuses taken from the accumulated ability values.
 * Every step writes into the same caller-supplied PlayerModifiers and reads the
 * PluginConfigurations singleton, so the steps' order decides what each later step sees.
 * getNearPlayers and outOfRange handle the proximity check against the configured combat distance.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.component.player;

import com.norsanex.minecraft.plugins.dungeonmaster.PluginPlayer;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.PlayerNotOnlineException;
import com.norsanex.minecraft.plugins.dungeonmaster.config.PluginConfigurations;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.AbilityModifier;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterAbility;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterClass;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterCombatModifiers;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterItem;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterRace;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterSave;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CombatModifier;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.Level;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.LevelCombatModifiers;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.LevelModifiers;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.SaveModifier;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.PluginStorage;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.PlayerCharacter;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;

/**
 * Holds only static helpers and a static logger, so callers use the methods through the class and
 * no instance state is kept between calls.
 */
public class PlayerManager {

    /**
     * Shared server logger looked up by name; both helpers below write to it at INFO level.
     */
    private static final Logger logger = Logger.getLogger("Minecraft");

    /**
     * Writes out a log message if debug logging is enabled.
     *
     * @param logVerboseMessage
     */
    private static void logVerbose(final String logVerboseMessage) {
        // The step-by-step trace in updatePlayerModifiers and its helpers goes through this
        // method, so that trace appears whenever isLoggingDebug is on.
        if (PluginConfigurations.getInstance().isLoggingDebug()) {
            logger.info(logVerboseMessage);
        }
    }

    /**
     * Writes out a log message if verbose debug logging is enabled.
     *
     * @param logMessage
     */
    private static void log(final String logMessage) {
        // Only the single final summary line of updatePlayerModifiers uses this method, so it
        // shows under the isLoggingDebugVerbose flag.
        if (PluginConfigurations.getInstance().isLoggingDebugVerbose()) {
            logger.info(logMessage);
        }
    }

    /**
     * Returns all the players near the given player.
     *
     * @param pluginPlayer
     * @return
     */
    public static List<Player> getNearPlayers(final PluginPlayer pluginPlayer) {

        Player checkPlayer = Bukkit.getPlayer(pluginPlayer.getName());

        // Candidates come from the names held in storage rather than from the server's online
        // list, so an online player with no stored entry is never returned.
        List<String> playerNames = PluginStorage.getInstance().getPlayers();

        List<Player> nearPlayers = new ArrayList<Player>();

        for (String playerName : playerNames) {

            Player player = Bukkit.getPlayer(playerName);

            // Storage also caches characters of offline players, who are passed over. A player is
            // added when outOfRange is false. The checking player is in storage as well, so they
            // are included, since their own location always matches.
            if (player != null && !PlayerManager.outOfRange(checkPlayer.getLocation(), player.getLocation())) {
                logVerbose("getNearestPlayers:adding: " + playerName);

                nearPlayers.add(player);
            }
        }

        return nearPlayers;
    }

    /**
     * Returns true if the two given locations are further than the configured
     * combat proximity apart.
     *
     * @param senderLocation
     * @param playerLocation
     * @return
     */
    public static boolean outOfRange(Location senderLocation, Location playerLocation) {

        // Identical locations are treated as in range before anything else, which is what lets
        // getNearPlayers include the checking player when comparing them with themself.
        if (senderLocation.equals(playerLocation)) {
            return false;
        }

        // Worlds are compared by reference, and this check has to precede distanceSquared, which
        // in Bukkit throws an IllegalArgumentException for locations in different worlds.
        if (senderLocation.getWorld() != playerLocation.getWorld()) {
            return true;
        }

        int proximity = PluginConfigurations.getInstance().getGlobalCombatProximity();
        // Squared distances are compared so no square root is needed. With a proximity of 10 the
        // limit is 100; a player 8 blocks along x and 6 along z gives 64 + 36 = 100, which is not
        // greater than 100, so a player exactly on the boundary counts as in range. The proximity
        // must stay below 46341 for its square to fit in an int.
        int proximitySquared = proximity * proximity;

        boolean outOfRange = senderLocation.distanceSquared(playerLocation) > proximitySquared;

        // distanceSquared is computed a second time here only for the log text; the result has
        // already been decided.
        logVerbose("outOfRange: " + outOfRange + " (" + senderLocation.distanceSquared(playerLocation)
                + " < " + proximitySquared + ")");

        return outOfRange;
    }

    /**
     * Returns the given player's current combat gear.
     *
     * @param playerName
     * @return
     * @throws com.norsanex.minecraft.plugins.dungeonmaster.command.exception.PlayerNotOnlineException
     */
    public static PlayerGear getPlayerGear(final String playerName) throws PlayerNotOnlineException {

        // A null result means the named player is not online, and it is turned into the checked
        // PlayerNotOnlineException that callers must handle.
        Player player = Bukkit.getPlayer(playerName);

        // this also determines if the player is even online
        if (player == null) {
            throw new PlayerNotOnlineException(playerName);
        }

        PlayerInventory inventory = player.getInventory();

        // Each empty armor slot is recorded as type id 0, so a lookup never has to deal with a
        // missing item.
        int chestplateBlockId = (inventory.getChestplate() != null) ? inventory.getChestplate().getTypeId() : 0;
        int helmetBlockId = (inventory.getHelmet() != null) ? inventory.getHelmet().getTypeId() : 0;
        int leggingsBlockId = (inventory.getLeggings() != null) ? inventory.getLeggings().getTypeId() : 0;
        int bootsBlockId = (inventory.getBoots() != null) ? inventory.getBoots().getTypeId() : 0;

        // The weapon is the item in hand, stored by type id like the armor, and 0 for an empty hand.
        int weaponBlockId = (inventory.getItemInHand() != null) ? inventory.getItemInHand().getTypeId() : 0;

        // Note the constructor's argument order: weapon first, then chestplate before helmet,
        // which differs from the order the ids are read above.
        PlayerGear playerGear = new PlayerGear(weaponBlockId, chestplateBlockId, helmetBlockId,
                leggingsBlockId, bootsBlockId);

        return playerGear;
    }

    /**
     * Returns the player's current gear if they're online, otherwise the gear stored with the character.
     * Throws an exception if the player is offline and no gear is stored.
     *
     * @param playerCharacter
     * @return
     * @throws PlayerNotOnlineException
     */
    private static PlayerGear getPlayerCharacterGear(PlayerCharacter playerCharacter) throws PlayerNotOnlineException {

        // Online players always get their live inventory; the gear stored with the character is
        // used only while the player is offline.
        Player player = Bukkit.getPlayer(playerCharacter.getPlayerName());

        // this also determines if the player is even online
        if (player == null) {
            // An offline character with no stored gear cannot be evaluated, so the same not-online
            // exception as for a missing player is raised.
            if (playerCharacter.getPlayerGear() != null) {
                return playerCharacter.getPlayerGear();
            } else {
                throw new PlayerNotOnlineException(playerCharacter.getPlayerName());
            }
        }

        // getPlayerGear looks the player up again by name and reads the current armor slots and
        // held item.
        return getPlayerGear(playerCharacter.getPlayerName());
    }

    /**
     * Sets up the player's combat and save modifiers.
     *
     * @param playerName
     * @param playerModifiers
     * @param playerCharacter
     * @throws com.norsanex.minecraft.plugins.dungeonmaster.command.exception.PlayerNotOnlineException
     */
    public static void updatePlayerModifiers(String playerName, PlayerModifiers playerModifiers,
                                             PlayerCharacter playerCharacter)
            throws PlayerNotOnlineException {

        PluginConfigurations settings = PluginConfigurations.getInstance();

        //-----
        // 1st evaluate the player's weapon/armor
        //-----
        PlayerGear playerGear = PlayerManager.getPlayerCharacterGear(playerCharacter);

        // A held item type with no weapon entry falls back to the entry for id 0, the empty-hand
        // value produced by getPlayerGear; if that entry is also missing, weapon stays null and
        // the weapon steps below are skipped.
        CharacterItem weapon = settings.getWeapon(playerGear.getWeaponBlockId());
        if (weapon == null) {
            weapon = settings.getWeapon(0);
        }

        CombatModifier itemCombatMod;

        // An armor type with no configured entry gives null, adds nothing here, and is also passed
        // as null to addModifiers so no race or class modifier for that slot is looked up.
        CharacterItem helmet = settings.getHelmet(playerGear.getHelmetBlockId());
        if (helmet != null) {
            itemCombatMod = helmet.getCombatModifier();

            logVerbose("[" + playerName + "] " + "Helmet: " + itemCombatMod);
            playerModifiers.addCombatModifier(itemCombatMod);
            logVerbose("[" + playerName + "] " + "Helmet [result]: " + playerModifiers);
        }

        CharacterItem chestplate = settings.getChestplate(playerGear.getChestplateBlockId());
        if (chestplate != null) {
            itemCombatMod = chestplate.getCombatModifier();

            logVerbose("[" + playerName + "] " + "Chestplate: " + itemCombatMod);
            playerModifiers.addCombatModifier(itemCombatMod);
            logVerbose("[" + playerName + "] " + "Chestplate [result]: " + playerModifiers);
        }

        CharacterItem leggings = settings.getLeggings(playerGear.getLeggingsBlockId());
        if (leggings != null) {
            itemCombatMod = leggings.getCombatModifier();

            logVerbose("[" + playerName + "] " + "Leggings: " + itemCombatMod);
            playerModifiers.addCombatModifier(itemCombatMod);
            logVerbose("[" + playerName + "] " + "Leggings [result]: " + playerModifiers);
        }

        CharacterItem boots = settings.getBoots(playerGear.getBootsBlockId());
        if (boots != null) {
            itemCombatMod = boots.getCombatModifier();

            logVerbose("[" + playerName + "] " + "Boots: " + itemCombatMod);
            playerModifiers.addCombatModifier(itemCombatMod);
            logVerbose("[" + playerName + "] " + "Boots [result]: " + playerModifiers);
        }

        // The weapon may be missing or have no combat modifier
        itemCombatMod = (weapon != null) ? weapon.getCombatModifier() : null;

        if (itemCombatMod != null) {
            logVerbose("[" + playerName + "] " + "Weapon: " + itemCombatMod);
            playerModifiers.addCombatModifier(itemCombatMod);
            logVerbose("[" + playerName + "] " + "Weapon [result]: " + playerModifiers);
        }

        logVerbose("[" + playerName + "] " + "FINAL GEAR [result]: " + playerModifiers);

        //-----
        // 2nd evaluate the player's race
        //-----
        CharacterRace characterRace = settings.getRace(playerCharacter.getCharacterRace());

        if (characterRace != null) {
            List<AbilityModifier> abilityModifiers = characterRace.getAbilityModifiers();
            List<SaveModifier> saveModifiers = characterRace.getSaveModifiers();
            CharacterCombatModifiers combatModifiers = characterRace.getCombatModifiers();

            // The resolved items are passed along so the race can add modifiers tied to specific
            // item ids, on top of the item's own modifier added above.
            PlayerManager.addModifiers(playerModifiers, abilityModifiers, saveModifiers, combatModifiers,
                    weapon, helmet, chestplate, leggings, boots,
                    "[" + playerName + "] " + "Racial[" + characterRace.getId() + "]");
        }

        logVerbose("[" + playerName + "] " + "FINAL RACE [result]: " + playerModifiers);

        //-----
        // 3rd evaluate the player's class
        //-----
        CharacterClass characterClass = settings.getClass(playerCharacter.getCharacterClass());

        if (characterClass != null) {
            List<AbilityModifier> abilityModifiers = characterClass.getAbilityModifiers();
            List<SaveModifier> saveModifiers = characterClass.getSaveModifiers();
            CharacterCombatModifiers combatModifiers = characterClass.getCombatModifiers();

            PlayerManager.addModifiers(playerModifiers, abilityModifiers, saveModifiers, combatModifiers,
                    weapon, helmet, chestplate, leggings, boots,
                    "[" + playerName + "] " + "Class[" + characterClass.getId() + "]");
        }

        logVerbose("[" + playerName + "] " + "FINAL CLASS [result]: " + playerModifiers);

        //-----
        // 4th lastly, evaluate modifiers based on level
        //-----
        int levelIndex = playerCharacter.getCurrentLevel();
        Level level;
        for (int i = 1; i <= levelIndex; i++) {

            level = settings.getLevel(i);

            if (level != null) {

                // Within a level, ability modifiers are added first, then combat, then saves, for
                // the base entry and for the race and class entries.
                PlayerManager.addLevelAbilityModifiers(playerModifiers, level, characterRace, characterClass, playerName);
                PlayerManager.addLevelCombatModifiers(playerModifiers, level, characterRace, characterClass, playerName);
                PlayerManager.addLevelSaveModifiers(playerModifiers, level, characterRace, characterClass, playerName);
            }
        }

        logVerbose("[" + playerName + "] " + "FINAL LEVEL [result]: " + playerModifiers);

        //-----
        // Save modifiers, use the final abilities calculated above.
        //-----
        PlayerManager.addAbilitySaveModifiers(playerModifiers, "[" + playerName + "]");

        log("[" + playerName + "] " + "FINAL: " + playerModifiers);
    }

    /**
     * Turns ability modifiers into combat effects: each id is looked up in the ability
     * configuration, and the entry's combat modifier is combined with the modifier's value inside
     * addAbilityCombatModifier. The log shows this as value times modifier.
     */
    private static void addAbilityModifiers(PlayerModifiers playerModifiers,
                                            List<AbilityModifier> abilityModifiers,
                                            final String logVerboseTag) {

        CharacterAbility ability;
        CombatModifier abilityMod;

        for (AbilityModifier abilityModifier : abilityModifiers) {

            ability = PluginConfigurations.getInstance().getAbility(abilityModifier.getId());

            // Unknown ability ids and abilities with no combat modifier are skipped silently; this
            // method then passes nothing for them to playerModifiers.
            if (ability != null) {

                abilityMod = ability.getCombatModifier();

                if (abilityMod != null) {

                    logVerbose(logVerboseTag + " Combat Ability: " + ability.getId() + "[" + abilityModifier.getValue()
                            + "] * " + abilityMod);

                    playerModifiers.addAbilityCombatModifier(abilityModifier, abilityMod);

                    logVerbose(logVerboseTag + " Combat Ability [result]: " + playerModifiers);
                }
            }
        }
    }

    /**
     * Adds the ability-based part of each save the character already has, using the ability totals
     * reached after gear, race, class and levels.
     */
    private static void addAbilitySaveModifiers(PlayerModifiers playerModifiers, final String logVerboseTag) {

        int abilityValue;
        String abilityId;
        CharacterSave save;
        AbilityModifier abilityModifier;

        for (String saveId : playerModifiers.getSaves()) {

            // A save id with no configuration, or a configured save with no ability modifier, adds
            // nothing.
            save = PluginConfigurations.getInstance().getSave(saveId);

            if (save != null) {

                abilityModifier = save.getAbilityModifier();

                if (abilityModifier != null) {

                    abilityId = abilityModifier.getId();

                    // The current ability total is read from playerModifiers, not from
                    // configuration, so it includes every bonus from earlier steps.
                    abilityValue = playerModifiers.getAbility(abilityId);

                    logVerbose(logVerboseTag + " Save Ability: " + abilityId + "[" + abilityValue + "] * "
                            + abilityModifier.getValue());

                    // Receives the save id, the ability total and the save's factor; how the three
                    // combine is decided inside PlayerModifiers.
                    playerModifiers.addAbilitySaveModifier(saveId, abilityValue, abilityModifier.getValue());

                    logVerbose(logVerboseTag + " Save Ability [result]: " + playerModifiers);
                }
            }
        }
    }

    /**
     * Applies one source, a race or a class, in a fixed order: ability modifiers, save modifiers,
     * the base combat modifier, then item-specific combat modifiers for each armor slot and the
     * weapon. Any list or block that is null is skipped, so a source may define only some kinds.
     */
    private static void addModifiers(PlayerModifiers playerModifiers,
                                     List<AbilityModifier> abilityModifiers,
                                     List<SaveModifier> saveModifiers,
                                     CharacterCombatModifiers combatModifiers,
                                     CharacterItem weapon,
                                     CharacterItem helmet,
                                     CharacterItem chestplate,
                                     CharacterItem leggings,
                                     CharacterItem boots,
                                     final String logVerboseTag) {

        CombatModifier combatModifier;

        //-----
        // Add Ability modifiers
        //-----
        if (abilityModifiers != null) {

            PlayerManager.addAbilityModifiers(playerModifiers, abilityModifiers, logVerboseTag);
        }

        //-----
        // Add Save modifiers
        //-----
        if (saveModifiers != null) {

            for (SaveModifier saveModifier : saveModifiers) {

                logVerbose(logVerboseTag + " Save: " + saveModifier.getId() + "=" + saveModifier);
                playerModifiers.addSaveModifier(saveModifier);
                logVerbose(logVerboseTag + " Save [result]: " + playerModifiers);
            }
        }

        //-----
        // Add the rest of the Combat modifiers
        //-----
        if (combatModifiers != null) {

            // The base modifier applies whatever gear is worn; the later lookups add extra
            // modifiers only for the specific item ids this source configures.
            combatModifier = combatModifiers.getBaseModifier();
            if (combatModifier != null) {
                logVerbose(logVerboseTag + " " + combatModifier);
                playerModifiers.addCombatModifier(combatModifier);
                logVerbose(logVerboseTag + " [result] " + playerModifiers);
            }

            // Armor
            if (helmet != null) {
                // The lookup goes by the configured item's id rather than its block type id, and a
                // slot whose item had no configuration was passed in as null and is skipped.
                combatModifier = combatModifiers.getHelmetModifier(helmet.getId());
                if (combatModifier != null) {
                    logVerbose(logVerboseTag + " Helmet: " + combatModifier);
                    playerModifiers.addCombatModifier(combatModifier);
                    logVerbose(logVerboseTag + "Helmet [result]: " + playerModifiers);
                }
            }

            if (chestplate != null) {
                combatModifier = combatModifiers.getChestplateModifier(chestplate.getId());
                if (combatModifier != null) {
                    logVerbose(logVerboseTag + " Chestplate: " + combatModifier);
                    playerModifiers.addCombatModifier(combatModifier);
                    logVerbose(logVerboseTag + "Chestplate [result]: " + playerModifiers);
                }
            }

            if (leggings != null) {
                combatModifier = combatModifiers.getLeggingsModifier(leggings.getId());
                if (combatModifier != null) {
                    logVerbose(logVerboseTag + " Leggings: " + combatModifier);
                    playerModifiers.addCombatModifier(combatModifier);
                    logVerbose(logVerboseTag + " Leggings [result]: " + playerModifiers);
                }
            }

            if (boots != null) {
                combatModifier = combatModifiers.getBootsModifier(boots.getId());
                if (combatModifier != null) {
                    logVerbose(logVerboseTag + " Boots: " + combatModifier);
                    playerModifiers.addCombatModifier(combatModifier);
                    logVerbose(logVerboseTag + " Boots [result]: " + playerModifiers);
                }
            }

            // Weapon
            if (weapon != null) {
                // weapon may be the empty-hand entry for id 0, so a race or class can define a
                // modifier for fighting bare-handed.
                combatModifier = combatModifiers.getWeaponModifier(weapon.getId());
                if (combatModifier != null) {
                    logVerbose(logVerboseTag + " Weapon: " + combatModifier);

                    playerModifiers.addCombatModifier(combatModifier);
                    logVerbose(logVerboseTag + " Weapon [result]: " + playerModifiers);
                }
            }
        }
    }

    /**
     * Adds one level's combat modifiers: the base one for every character at this level, then the
     * one for the character's race id and the one for its class id. A null race or class skips
     * that part.
     */
    private static void addLevelCombatModifiers(PlayerModifiers playerModifiers,
                                                Level level,
                                                CharacterRace characterRace,
                                                CharacterClass characterClass,
                                                String playerName) {

        // A level with no combat block adds nothing here, but its ability and save blocks are
        // still handled by the other two level methods.
        LevelCombatModifiers levelCombatModifiers = level.getCombatModifiers();

        if (levelCombatModifiers != null) {

            CombatModifier levelModifier = levelCombatModifiers.getBaseModifier();
            if (levelModifier != null) {
                logVerbose("[" + playerName + "] " + "Level[" + level.getLevelNumber() + "]: " + levelModifier);
                playerModifiers.addCombatModifier(levelModifier);
                logVerbose("[" + playerName + "] " + "Level[" + level.getLevelNumber() + "] [result]: " + playerModifiers);
            }

            if (characterRace != null) {

                // Returns null when this level defines nothing for this race, and nothing is added
                // then.
                CombatModifier levelRacialMod = levelCombatModifiers.getRacialModifier(characterRace.getId());
                if (levelRacialMod != null) {
                    logVerbose("[" + playerName + "] " + "Level[" + level.getLevelNumber() + "] Race[" + characterRace.getId()
                            + "]: " + levelRacialMod);

                    playerModifiers.addCombatModifier(levelRacialMod);

                    logVerbose("[" + playerName + "] " + "Level[" + level.getLevelNumber() + "] Race[" + characterRace.getId()
                            + "] [result]: " + playerModifiers);
                }
            }

            if (characterClass != null) {

                CombatModifier levelClassMod = levelCombatModifiers.getClassModifier(characterClass.getId());
                if (levelClassMod != null) {
                    logVerbose("[" + playerName + "] " + "Level[" + level.getLevelNumber() + "] Class["
                            + characterClass.getId() + "]: " + levelClassMod);

                    playerModifiers.addCombatModifier(levelClassMod);

                    logVerbose("[" + playerName + "] " + "Level[" + level.getLevelNumber() + "] Class["
                            + characterClass.getId() + "] [result]: " + playerModifiers);
                }
            }
        }
    }

    /**
     * Adds one level's ability modifiers from the base list and the race and class lists, each
     * passed through addAbilityModifiers so only abilities with a configured combat modifier have
     * any effect.
     */
    private static void addLevelAbilityModifiers(PlayerModifiers playerModifiers,
                                                 Level level,
                                                 CharacterRace characterRace,
                                                 CharacterClass characterClass,
                                                 String playerName) {

        LevelModifiers<AbilityModifier> levelAbilityModifiers = level.getAbilityModifiers();

        if (levelAbilityModifiers != null) {

            List<AbilityModifier> levelBaseAbilityModifiers = levelAbilityModifiers.getBaseModifiers();
            if (levelBaseAbilityModifiers != null) {
                // The log tag includes the level number so each level's contribution can be told
                // apart in the trace.
                addAbilityModifiers(playerModifiers, levelBaseAbilityModifiers,
                        "[" + playerName + "] " + "Level[" + level.getLevelNumber() + "]");
            }

            if (characterRace != null) {

                // Race-specific lists are keyed by the race id; a null list means this level has
                // nothing for the race.
                List<AbilityModifier> levelRacialAbilityModifiers = levelAbilityModifiers
                        .getRacialModifiers(characterRace.getId());

                if (levelRacialAbilityModifiers != null) {
                    addAbilityModifiers(playerModifiers, levelRacialAbilityModifiers,
                            "[" + playerName + "] " + "Level[" + level.getLevelNumber() + "] Racial["
                                    + characterRace.getId() + "]");
                }
            }

            if (characterClass != null) {

                List<AbilityModifier> levelClassAbilityModifiers = levelAbilityModifiers
                        .getClassModifiers(characterClass.getId());

                if (levelClassAbilityModifiers != null) {
                    addAbilityModifiers(playerModifiers, levelClassAbilityModifiers,
                            "[" + playerName + "] " + "Level[" + level.getLevelNumber() + "] Class["
                                    + characterClass.getId() + "]");
                }
            }
        }
    }

    /**
     * Adds one level's save modifiers from the base list and the race and class lists, in that
     * order. These saves are then among those that addAbilitySaveModifiers can give an ability
     * bonus to.
     */
    private static void addLevelSaveModifiers(PlayerModifiers playerModifiers,
                                              Level level,
                                              CharacterRace characterRace,
                                              CharacterClass characterClass,
                                              String playerName) {

        LevelModifiers<SaveModifier> levelSaveModifiers = level.getSaveModifiers();

        if (levelSaveModifiers != null) {

            List<SaveModifier> levelBaseSaveModifiers = levelSaveModifiers.getBaseModifiers();
            if (levelBaseSaveModifiers != null) {
                for (SaveModifier saveModifier : levelBaseSaveModifiers) {

                    logVerbose("[" + playerName + "] " + "Level[" + level.getLevelNumber() + "] " + "Save: "
                            + saveModifier.getId() + "=" + saveModifier);

                    // Each modifier is passed straight to playerModifiers without checks, so
                    // repeated ids across levels, race and class all reach addSaveModifier.
                    playerModifiers.addSaveModifier(saveModifier);

                    logVerbose("[" + playerName + "] " + "Level[" + level.getLevelNumber() + "] " + "Save [result]: "
                            + playerModifiers);
                }
            }

            if (characterRace != null) {

                List<SaveModifier> levelRacialSaveModifiers = levelSaveModifiers.getRacialModifiers(characterRace.getId());

                if (levelRacialSaveModifiers != null) {
                    for (SaveModifier saveModifier : levelRacialSaveModifiers) {

                        logVerbose("[" + playerName + "] " + "Level[" + level.getLevelNumber() + "] " + "Racial["
                                + characterRace.getId() + "] Save: " + saveModifier.getId() + "=" + saveModifier);

                        playerModifiers.addSaveModifier(saveModifier);

                        logVerbose("[" + playerName + "] " + "Level[" + level.getLevelNumber() + "] " + "Racial["
                                + characterRace.getId() + "] Save [result]: " + playerModifiers);
                    }
                }
            }

            if (characterClass != null) {

                // The class list is looked up by class id; no entry for this class at this level
                // gives null and is skipped.
                List<SaveModifier> levelClassSaveModifiers = levelSaveModifiers.getClassModifiers(characterClass.getId());

                if (levelClassSaveModifiers != null) {
                    for (SaveModifier saveModifier : levelClassSaveModifiers) {

                        logVerbose("[" + playerName + "] " + "Level[" + level.getLevelNumber() + "] " + "Class["
                                + characterClass.getId() + "] Save: " + saveModifier.getId() + "=" + saveModifier);

                        playerModifiers.addSaveModifier(saveModifier);

                        logVerbose("[" + playerName + "] " + "Level[" + level.getLevelNumber() + "] " + "Class["
                                + characterClass.getId() + "] Save [result]: " + playerModifiers);
                    }
                }
            }
        }
    }

}

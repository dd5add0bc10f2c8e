package com.norsanex.minecraft.plugins.dungeonmaster.component.player;

import com.norsanex.minecraft.plugins.dungeonmaster.PluginPlayer;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.PlayerNotFoundException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.PlayerNotOnlineException;
import com.norsanex.minecraft.plugins.dungeonmaster.component.combat.GlobalCombatQueue;
import com.norsanex.minecraft.plugins.dungeonmaster.config.PluginConfigurations;
import com.norsanex.minecraft.plugins.dungeonmaster.dice.DiceResult;
import com.norsanex.minecraft.plugins.dungeonmaster.dice.DiceRoller;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.PluginStorage;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.PlayerCharacter;

import java.util.logging.Logger;

/**
 * This class is the main combat class.  This is the 'attack move' or 'attack player'.
 */
public class PlayerCombat {

    /**
     * Local logger.
     */
    private static final Logger logger = Logger.getLogger("Minecraft");

    /**
     * Log a single line "verbose" message.
     *
     * @param logVerboseMessage message to be logged
     */
    private static void logVerbose(String logVerboseMessage) {
        if (PluginConfigurations.getInstance().isLoggingDebug()) {
            logger.info(logVerboseMessage);
        }
    }

    /**
     * Log a single line "verbose" message.
     *
     * @param logMessage message to be logged
     */
    private static void log(String logMessage) {
        if (PluginConfigurations.getInstance().isLoggingDebugVerbose()) {
            logger.info(logMessage);
        }
    }

    /**
     * Log out a die roll that has the result.
     *
     * @param rollType        the roll type (i.e. "atk" or "dmg")
     * @param playerName  the player that rolled
     * @param diceResult  the fully dice result
     * @param result      the roll result (i.e. dice roll + modifier)
     * @param modifier    the modifier used
     */
    private static void logRoll(String rollType, String playerName, DiceResult diceResult, int result, int modifier) {

        // a negative modifier already carries its own sign
        String modSymbol = "+";
        if (modifier < 0) {
            modSymbol = "";
        }

        log("[" + playerName + "] " + rollType + "[" + result + "] -> (" + diceResult.getResult() + modSymbol + modifier + ") -> (" + diceResult.getDiceRoll() + modSymbol + modifier + ")");
    }

    /**
     * Attack a player by first rolling the attack dice + your attack modifier versus their defense modifier.  If
     * hit, then roll damage dice plus modifiers and subtract from hp.
     *
     * @param rollParam the dice roll to use
     * @param attackPlayer the player attacking
     * @param defendPlayer the player getting attacked
     *
     * @return a result object
     * @throws PlayerNotFoundException
     * @throws PlayerNotOnlineException
     */
    public static CombatResult attackPlayer(String rollParam, PluginPlayer attackPlayer, PluginPlayer defendPlayer) throws PlayerNotOnlineException, PlayerNotFoundException {

        // update the players modifiers
        attackPlayer.updatePlayerModifiers();
        PlayerModifiers attackPlayerModifier = attackPlayer.getPlayerModifiers();
        defendPlayer.updatePlayerModifiers();
        PlayerModifiers defendPlayerModifier = defendPlayer.getPlayerModifiers();

        // atk roll
        DiceResult atkDiceResult = DiceRoller.rollSingle(rollParam);

        boolean attackSucceeded = false;
        int attackHit = 0;
        int attackModifier = 0;
        int attackDamage = 0;
        boolean defenderDead = false;
        int defenderHealth = 0;

        // An invalid roll parameter skips the whole attack and returns a result with every field
        // false or 0.
        if (atkDiceResult.isValid()) {

            PlayerCharacter playerCharacter = defendPlayer.getCharacter();

            // setup defender info for messages
            attackModifier = attackPlayerModifier.getAttack();
            int defenseModifier = defendPlayerModifier.getDefense();

            // compute the hit
            attackHit = atkDiceResult.getResult() + attackModifier;

            log("[" + attackPlayer.getName() + "] is trying to hit " + defendPlayer.getName());
            logRoll("atk", attackPlayer.getName(), atkDiceResult, attackHit, attackModifier);
            log("[" + defendPlayer.getName() + "] " + "defense[" + defenseModifier + "] hp[" + playerCharacter.getCurrentHealth() + "]");

            // The hit must be strictly above the defense. Example: a roll of 12 plus modifier 3
            // gives 15, which hits defense 14 but misses defense 15.
            if (attackHit > defenseModifier) {

                log("[" + defendPlayer.getName() + "] was HIT by " + attackPlayer.getName() + "! Rolling damage...");

                attackSucceeded = true;

                // roll damage
                DiceResult dmgDiceResult = DiceRoller.rollSingle(attackPlayerModifier.getDmgDiceRoll());

                int damageModifier = attackPlayerModifier.getDamage();

                // Damage is not clamped, so a negative damage modifier larger than the roll would
                // raise the defender's health.
                attackDamage = dmgDiceResult.getResult() + damageModifier;

                logRoll("dmg", attackPlayer.getName(), dmgDiceResult, attackDamage, damageModifier);

                // take the damage from the hit
                playerCharacter.setCurrentHealth(playerCharacter.getCurrentHealth() - attackDamage);
                defenderHealth = playerCharacter.getCurrentHealth();

                log("[" + defendPlayer.getName() + "] now has hp[" + playerCharacter.getCurrentHealth() + "]");

                // Health of exactly 0 does not count as dead; only a value below 0 does.
                if (playerCharacter.getCurrentHealth() < 0) {

                    playerCharacter.setDead(true);
                    defenderDead = true;

                    // remove from queue
                    GlobalCombatQueue.removeFromCombatQueue(defendPlayer.getName());
                }

                // save the new health
                PluginStorage.getInstance().savePlayer(defendPlayer);
            } else {

                log("[" + defendPlayer.getName() + "] was MISSED by " + attackPlayer.getName() + " !");
            }
        }

        // the result
        CombatResult combatResult = new CombatResult(atkDiceResult, attackSucceeded, attackHit, attackModifier, attackDamage, defenderDead, defenderHealth);

        return combatResult;
    }
}

package com.norsanex.minecraft.plugins.dungeonmaster.component.combat;

import com.norsanex.minecraft.plugins.dungeonmaster.PluginPlayer;
import com.norsanex.minecraft.plugins.dungeonmaster.component.player.PlayerManager;
import com.norsanex.minecraft.plugins.dungeonmaster.config.PluginConfigurations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * This class represents the combat queue and adjusts based on players status.
 */
public class GlobalCombatQueue {

    /**
     * This represents the list (queue) of players involved in combat that are idle or waiting to attack.
     */
    private static final Map<String, PluginPlayer> combatQueue = new HashMap<String, PluginPlayer>();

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
        // Gated on isLoggingDebug, while log() below is gated on isLoggingDebugVerbose, so each
        // method follows a separate configuration flag.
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
        // Gated on the verbose flag, so the per-turn "waiting" and "next turn" lines appear only
        // when debug verbose logging is on.
        if (PluginConfigurations.getInstance().isLoggingDebugVerbose()) {
            logger.info(logMessage);
        }
    }

    /**
     * Remove a player from the combat queue.
     *
     * @param playerName the player name to remove
     */
    public static void removeFromCombatQueue(String playerName) {
        // Removing a name that is not queued leaves the map unchanged.
        combatQueue.remove(playerName);
    }

    /**
     * Add/bring player back from a waiting state and get the next waiting players.
     *
     * @param pluginPlayer  the player to adjust the queue position
     * @param canAttack     sets the player can attack again
     *
     * @return the player to take the next turn
     */
    public static PluginPlayer adjustQueuePosition(PluginPlayer pluginPlayer, boolean canAttack) {

        // The flag is stored before the player is put back, so the computation below already sees
        // it.
        pluginPlayer.setWaitingToAttack(canAttack);
        // Keyed by name, so re-adding a player replaces the earlier entry and never duplicates it.
        combatQueue.put(pluginPlayer.getName(), pluginPlayer);

        // get the next
        return getNextTurnPlayer(pluginPlayer);
    }

    /**
     * Add/bring player back from a waiting state and get the next waiting players.
     *
     * @param pluginPlayer  the player to adjust the queue position
     *
     * @return the player to take the next turn
     */
    public static PluginPlayer adjustQueuePosition(PluginPlayer pluginPlayer) {
        return adjustQueuePosition(pluginPlayer, false);
    }

    /**
     * This is the main method that computes whose turn is next.
     *
     * @param attackPluginPlayer  the player to base the "nearby" check from
     *
     * @return the player to take the turn, or null when no nearby player is alive and awake
     */
    public static PluginPlayer getNextTurnPlayer(PluginPlayer attackPluginPlayer) {

        // get a list of players that are near
        List<Player> nearPlayers = new ArrayList<Player>();
        // The attacker's online player is looked up once; getLocation() is called on it for every
        // queued name, so the attacker must be online.
        Player attackPlayer = Bukkit.getPlayer(attackPluginPlayer.getName());

        // only pick from these lists
        List<PluginPlayer> recentAttackers = new ArrayList<PluginPlayer>();
        List<PluginPlayer> waitingAttackers = new ArrayList<PluginPlayer>();

        logVerbose("Checking for players near: " + attackPluginPlayer.getName());

        // get the near players
        for (String playerName : combatQueue.keySet()) {

            Player player = Bukkit.getPlayer(playerName);

            // Offline queued players (null lookup) and those out of range of the attacker are left
            // out of this turn, but they stay in the queue.
            if (player != null && !PlayerManager.outOfRange(attackPlayer.getLocation(), player.getLocation())) {

                logVerbose("adding player: " + playerName);

                nearPlayers.add(player);
            } else {
                logVerbose("skipping player: " + playerName);
            }
        }

        // decide who is ready to take the next turn
        for (Player player : nearPlayers) {

            // Every entry here came from the queue's own keys, so this check only matters if the
            // map changed during the first loop.
            if (combatQueue.containsKey(player.getName())) {

                PluginPlayer pluginPlayer = combatQueue.get(player.getName());

                // if they are dead, or sleeping, we skip them
                if (!pluginPlayer.getCharacter().isDead() && !pluginPlayer.getCharacter().isSleeping()) {

                    // add to the list
                    if (pluginPlayer.isWaitingToAttack()) {

                        waitingAttackers.add(pluginPlayer);
                        logVerbose("adding waiting: " + player.getName() + " " + pluginPlayer.getPlayerModifiers().getInitiative());
                    } else {

                        // we keep track of those who already attacked in case the waiting list must be reset
                        recentAttackers.add(pluginPlayer);
                        logVerbose("adding recent: " + player.getName() + " " + pluginPlayer.getPlayerModifiers().getInitiative());
                    }
                } else {

                    logVerbose("dead/sleeping: " + player.getName() + " " + pluginPlayer.getPlayerModifiers().getInitiative());
                }
            }
        }

        // if our list is 0, we must reset everyone since it's back to front after one group goes
        if (waitingAttackers.size() == 0) {

            logVerbose("resetting waiting list...");

            for (PluginPlayer pluginPlayer : recentAttackers) {

                logVerbose("recent->waiting: " + pluginPlayer.getName() + " " + pluginPlayer.getPlayerModifiers().getInitiative());

                pluginPlayer.setWaitingToAttack(true);
            }

            waitingAttackers.addAll(recentAttackers);
        }

        // no nearby player is alive and awake, so nobody takes the next turn
        if (waitingAttackers.size() == 0) {
            return null;
        }

        // sort from smallest to largest
        Collections.sort(waitingAttackers, new Comparator<PluginPlayer>() {
            @Override
            public int compare(PluginPlayer a, PluginPlayer b) {
                // The initiative values are compared directly; this avoids the overflow that
                // subtracting them could cause.
                if (a.getPlayerModifiers().getInitiative() < b.getPlayerModifiers().getInitiative()) {
                    return -1;
                } else if (a.getPlayerModifiers().getInitiative() == b.getPlayerModifiers().getInitiative()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });

        // print out waiters
        for (PluginPlayer pluginPlayer : waitingAttackers) {
            log("waiting: " + pluginPlayer.getName() + " " + pluginPlayer.getPlayerModifiers().getInitiative());
        }

        // this is the next turn (highest initiative)
        PluginPlayer nextTurnPluginPlayer = waitingAttackers.get(waitingAttackers.size() - 1);
        log("next turn: " + nextTurnPluginPlayer.getName() + " " + nextTurnPluginPlayer.getPlayerModifiers().getInitiative());

        // return
        return nextTurnPluginPlayer;
    }
}

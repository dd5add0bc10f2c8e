package com.norsanex.minecraft.plugins.dungeonmaster.command.util;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * Resolves a typed player name to the stored player name, checking online players first.
 */
public class PlayerUtil {

    public static String getPlayerName(String searchPlayer) {

        // first check the online players
        Player player = Bukkit.getServer().getPlayer(searchPlayer);
        if (player != null) {
            return player.getName();
        }

        // next check all players
        OfflinePlayer offlinePlayer = Bukkit.getServer().getOfflinePlayer(searchPlayer);
        // A name with a last played time of zero counts as never having joined and is rejected.
        if (offlinePlayer != null) {
            // if they never played, consider them invalid
            if (offlinePlayer.getLastPlayed() == 0) {
                return null;
            } else {
                return offlinePlayer.getName();
            }
        }

        // we couldn't find the player
        return null;

    }

    /**
     * True only when getPlayerName finds an online player or one who has played before.
     */
    public static boolean isValidPlayer(String searchPlayer) {

        if (getPlayerName(searchPlayer) != null) {
            return true;
        }

        return false;
    }

}

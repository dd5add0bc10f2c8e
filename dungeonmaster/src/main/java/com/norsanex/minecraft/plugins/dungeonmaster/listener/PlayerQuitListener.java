package com.norsanex.minecraft.plugins.dungeonmaster.listener;

import com.norsanex.minecraft.plugins.dungeonmaster.PluginPlayer;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.PlayerNotFoundException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.PlayerNotOnlineException;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.PluginStorage;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Player listener for tracking entity changes;
 */
public class PlayerQuitListener implements Listener {

    /**
     * Check for a player quit event.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerQuitEvent(PlayerQuitEvent event) {

        // Runs at MONITOR, after handlers of every other priority, so the player is removed from
        // storage last.
        if (event.getPlayer() instanceof Player) {
            PluginPlayer pluginPlayer = null;
            try {
                // If the lookup throws, quitPlayer is skipped and nothing is removed from storage.
                pluginPlayer = PluginStorage.getInstance().getPlayer(event.getPlayer().getName());

                // Process the user quit
                PluginStorage.getInstance().quitPlayer(pluginPlayer);

            } catch (PlayerNotFoundException | PlayerNotOnlineException e) {
                // The player not being found is inconsequential to us
            }
        }
    }
}

/*
 * Registers joining players with the plugin's storage. At MONITOR priority, this handler runs
 * after handlers of other priorities, and it only looks the player up by name in the shared
 * PluginStorage singleton. The not-found and not-online exceptions are swallowed.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.listener;

import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.PlayerNotFoundException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.PlayerNotOnlineException;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.PluginStorage;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Player listener for tracking entity changes;
 */
public class PlayerJoinListener implements Listener {

    /**
     * Check for a player join event and add it to internal storage.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerJoinEvent(PlayerJoinEvent event) {

        // The event's getPlayer() is typed as Player, so this test is false only when it returns
        // null.
        if (event.getPlayer() instanceof Player) {

            try {
                // The returned player is not kept.
                PluginStorage.getInstance().getPlayer(event.getPlayer().getName());
            } catch (PlayerNotFoundException | PlayerNotOnlineException e) {
                // Ignored
            }
        }
    }
}

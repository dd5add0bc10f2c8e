package com.norsanex.minecraft.plugins.dungeonmaster.listener;

import com.norsanex.minecraft.plugins.dungeonmaster.PluginPlayer;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.PlayerNotFoundException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.PlayerNotOnlineException;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.PluginStorage;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerItemHeldEvent;

/**
 * Player listener for tracking entity changes;
 */
public class PlayerGearListener implements Listener {

    /**
     * Check for an armor inventory click event.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerInventoryClickEvent(InventoryClickEvent event) {

        // Only a click on an armor slot counts
        if (event.getSlotType() == InventoryType.SlotType.ARMOR) {

            // Set that the gear changed for this player
            String playerName = event.getWhoClicked().getName();
            // Only armor-slot clicks mark the gear as changed; clicks in other slots leave the
            // flag unchanged.
            setGearChanged(playerName);
        }
    }

    /**
     * Check for a change of the held item.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerPlayerItemHeldEvent(PlayerItemHeldEvent event) {

        // Set that the gear changed for this player
        setGearChanged(event.getPlayer().getName());
    }

    /**
     * Sets that the player gear has changed and needs re-calculating for any attached effects.
     */
    private void setGearChanged(String playerName) {

        // Fetching can throw for a missing or offline player; both cases are ignored and no flag
        // is set.
        PluginPlayer pluginPlayer = null;
        try {
            pluginPlayer = PluginStorage.getInstance().getPlayer(playerName);

            // Set the flag
            pluginPlayer.setGearChanged(true);

        } catch (PlayerNotFoundException | PlayerNotOnlineException e) {
            // The player not being found is inconsequential to us
        }
    }
}

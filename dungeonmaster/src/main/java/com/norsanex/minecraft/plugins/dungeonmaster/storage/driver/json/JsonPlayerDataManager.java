/*
 * Keeps the list of known player names in players.json, loaded once at construction. Lookups match
 * names exactly, case included, and add and remove write the file at once.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.storage.driver.json;

import com.norsanex.minecraft.plugins.dungeonmaster.DungeonMasterPlugin;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.IPlayerDataManager;

import java.util.List;

public class JsonPlayerDataManager implements IPlayerDataManager
{
    private JsonPlayerStorage config;

    public JsonPlayerDataManager()
    {
        config = new JsonPlayerStorage(DungeonMasterPlugin.getPluginFolder() + "/players.json");
        config.loadConfig();
    }

    @Override
    public List<String> getPlayers()
    {
        return config.getPlayerStorage().getPlayers();
    }

    @Override
    public boolean hasPlayer(String playerName)
    {
        return config.getPlayerStorage().getPlayers().contains(playerName);
    }

    @Override
    public void addPlayer(String playerName)
    {
        config.getPlayerStorage().getPlayers().add(playerName);
        config.saveConfig();
    }

    @Override
    public void removePlayer(String playerName)
    {
        // Removes the first entry equal to the name; a missing name leaves the list as it was, yet
        // the file is still rewritten.
        config.getPlayerStorage().getPlayers().remove(playerName);
        config.saveConfig();
    }
}

/*
 * Stores each player character in its own JSON file, named after the player, inside a DataFiles
 * folder under the plugin folder. Each load or save builds a fresh JsonPlayerCharacterStorage for
 * that one file, so nothing is cached between calls, and delete removes the file directly.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.storage.driver.json;

import com.norsanex.minecraft.plugins.dungeonmaster.DungeonMasterPlugin;
import com.norsanex.minecraft.plugins.dungeonmaster.config.PluginConfigurations;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.IPlayerCharacterDataManager;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.PlayerCharacter;

import java.io.File;
import java.util.logging.Logger;

public class JsonPlayerCharacterDataManager implements IPlayerCharacterDataManager
{
    private final Logger logger               = Logger.getLogger("Minecraft");
    /**
     * Set when the class is first initialized, so the plugin folder must already be known by then;
     * player Steve maps to <folder>/DataFiles/Steve.json.
     */
    private static String DATA_FOLDER         = DungeonMasterPlugin.getPluginFolder() + "/DataFiles/";
    
    public JsonPlayerCharacterDataManager()
    {
         
    }

    @Override
    public PlayerCharacter loadCharacter(String playerName)
    {
        PlayerCharacter character = null;

        if (PluginConfigurations.getInstance().isLoggingDebug())
        {
            logger.info("playerName: " + DATA_FOLDER +playerName);
        }

        File checkFile = new File(DATA_FOLDER + playerName + ".json");

        // With no file the method returns null, so callers read null as a player with no saved
        // character.
        if (checkFile.exists())
        {
            JsonPlayerCharacterStorage config = new JsonPlayerCharacterStorage(DATA_FOLDER + playerName + ".json");
            config.loadConfig();
            character = config.getCharacter();
        }
        else
        {
            if (PluginConfigurations.getInstance().isLoggingDebug())
            {
                logger.info("[" + playerName + "] No file found.");
            }
        }

        return character;
    }

    @Override
    public void saveCharacter(PlayerCharacter character)
    {
        JsonPlayerCharacterStorage config = new JsonPlayerCharacterStorage(DATA_FOLDER + character.getPlayerName()
                + ".json", character);
        config.saveConfig();
    }

    @Override
    public void deleteCharacter(PlayerCharacter character)
    {
         
        File checkFile = new File(DATA_FOLDER + character.getPlayerName() + ".json");
        // File.delete returns false instead of throwing when no file exists, so deleting an
        // unsaved character does nothing.
        checkFile.delete();
    }
}

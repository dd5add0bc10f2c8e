/*
 * Wraps one player character's JSON file: the one-argument constructor gives an empty holder to
 * load into, while the two-argument one presets the character so saveConfig writes it.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.storage.driver.json;

import com.norsanex.minecraft.plugins.dungeonmaster.io.JsonConfiguration;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.PlayerCharacter;

public class JsonPlayerCharacterStorage extends JsonConfiguration<PlayerCharacter>
{
    public JsonPlayerCharacterStorage(String configFileName)
    {
        super(configFileName, true);
    }

    public JsonPlayerCharacterStorage(String configFileName, PlayerCharacter character)
    {
        super(configFileName, true);
        setDataObject(character);
    }

    public PlayerCharacter getCharacter()
    {
        return getDataObject();
    }
}

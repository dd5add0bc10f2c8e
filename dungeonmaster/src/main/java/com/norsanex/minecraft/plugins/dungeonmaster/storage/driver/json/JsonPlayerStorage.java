/*
 * Binds the generic JSON configuration to the Players type so the player manager can reach the
 * stored name list through getPlayerStorage.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.storage.driver.json;

import com.norsanex.minecraft.plugins.dungeonmaster.io.JsonConfiguration;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.Players;

public class JsonPlayerStorage extends JsonConfiguration<Players>
{
    public JsonPlayerStorage(String configFileName)
    {
        super(configFileName);
    }

    public Players getPlayerStorage()
    {
        return getDataObject();
    }
}

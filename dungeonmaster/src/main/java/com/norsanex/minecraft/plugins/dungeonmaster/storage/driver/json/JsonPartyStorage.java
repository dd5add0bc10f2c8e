/*
 * Binds the generic JSON configuration to the PartyStorage type so the party manager can reach the
 * loaded parties map through getStorage.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.storage.driver.json;

import com.norsanex.minecraft.plugins.dungeonmaster.io.JsonConfiguration;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.PartyStorage;

public class JsonPartyStorage extends JsonConfiguration<PartyStorage>
{
    public JsonPartyStorage(String configFileName)
    {
        super(configFileName);
    }

    public PartyStorage getStorage()
    {
        return getDataObject();
    }
}

/*
 * Keeps all parties in one JSON file, parties.json in the plugin folder, which is loaded once when
 * the manager is built. Each party sits in the storage map under its name in lower case, so
 * create, delete and lookup all lowercase the name first, and names that differ only in case
 * clash. Create and delete write the whole file at once, and save writes it on demand after party
 * objects are changed in place.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.storage.driver.json;

import com.norsanex.minecraft.plugins.dungeonmaster.DungeonMasterPlugin;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.IPartyDataManager;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.Party;

import java.util.ArrayList;
import java.util.List;

public class JsonPartyDataManager implements IPartyDataManager
{
    private JsonPartyStorage storage;

    public JsonPartyDataManager()
    {
        storage = new JsonPartyStorage(DungeonMasterPlugin.getPluginFolder() + "/parties.json");
        storage.loadConfig();
    }

    @Override
    public void save()
    {
        storage.saveConfig();
    }

    @Override
    public boolean createParty(Party party)
    {
        boolean success = false;

        // A taken name leaves the map and file untouched and returns false, so creating "Raiders"
        // while "raiders" exists fails.
        if (storage.getStorage().getParties().containsKey(party.getPartyName().toLowerCase()))
        {
            success = false;
        }
        else
        {
            storage.getStorage().getParties().put(party.getPartyName().toLowerCase(), party);
            storage.saveConfig();

            success = true;
        }

        return success;
    }

    @Override
    public boolean deleteParty(String partyName)
    {
        boolean success = false;

        if (!storage.getStorage().getParties().containsKey(partyName.toLowerCase()))
        {
            success = false;
        }
        else
        {
            storage.getStorage().getParties().remove(partyName.toLowerCase());
            storage.saveConfig();

            success = true;
        }

        return success;
    }

    @Override
    public Party getParty(String partyName)
    {
        return storage.getStorage().getParties().get(partyName.toLowerCase());
    }

    @Override
    public List<Party> getParties()
    {
        // Copies the map's values into a new list, so adding or removing items in the result
        // leaves stored parties alone, though the Party objects are shared.
        return new ArrayList<Party>(storage.getStorage().getParties().values());
    }
}

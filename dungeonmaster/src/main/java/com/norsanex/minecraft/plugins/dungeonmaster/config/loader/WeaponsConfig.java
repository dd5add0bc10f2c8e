/*
 * Loads the weapons configuration through JsonConfiguration and, in its post-load step, builds a
 * lookup from block id to CharacterItem so callers can find a weapon by block id.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.config.loader;

import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterItem;
import com.norsanex.minecraft.plugins.dungeonmaster.io.JsonConfiguration;

import java.util.HashMap;
import java.util.Map;

public class WeaponsConfig extends JsonConfiguration<Weapons>
{

    private Map<Integer, CharacterItem> weaponMap = new HashMap<Integer, CharacterItem>();

    public WeaponsConfig(String configFileName)
    {

        super(configFileName);
    }

    @Override
    protected void postLoad()
    {

        // The superclass step runs first, so its own post-load work is done before indexing.
        super.postLoad();

        // index the loaded weapons by their block id
        if (getDataObject() != null)
        {
            for (CharacterItem weapon : getDataObject().getWeapons())
            {
                // Entries sharing a block id overwrite each other, so the last one in the list
                // wins.
                weaponMap.put(weapon.getBlockId(), weapon);
            }
        }
    }

    public CharacterItem getWeapon(Integer blockId)
    {

        // Returns null for a block id that no loaded weapon uses, including before postLoad has
        // filled the map.
        return weaponMap.get(blockId);
    }

}

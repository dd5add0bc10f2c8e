/*
 * Holds the list of weapon items read from configuration; WeaponsConfig loads into this type and
 * indexes its list by block id.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.config.loader;

import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterItem;

import java.util.List;

public class Weapons
{

    private List<CharacterItem> weapons;

    public List<CharacterItem> getWeapons()
    {

        return weapons;
    }

    public void setWeapons(List<CharacterItem> weapons)
    {

        this.weapons = weapons;
    }
}

/*
 * Price of casting a spell in three resources, spell points, health and experience, as whole
 * numbers stored without checks, so zero or negative values pass through unchanged.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.config.settings;

public class SpellCost
{

    private int spellPoints;

    private int health;

    private int experience;

    public SpellCost(int spellPoints,
                     int health,
                     int experience)
    {

        this.spellPoints = spellPoints;
        this.health = health;
        this.experience = experience;
    }

    public int getSpellPoints()
    {

        return spellPoints;
    }

    public int getHealth()
    {

        return health;
    }

    public int getExperience()
    {

        return experience;
    }
}

/*
 * Holds one ability from the abilities file: an id, the name and description players see, and the
 * combat modifier the ability adds per point. Fields are set only by the constructor and exposed
 * only through getters, so an instance never changes after it is built.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.config.settings;

/**
 * An ability from the abilities file; each point of the ability adds its combat modifier once.
 */
public class CharacterAbility
{
    private String id;
    private String displayName;
    private String description;
    private CombatModifier combatModifier;

    public CharacterAbility(String id, String displayName, String description, CombatModifier combatModifier)
    {
        this.id = id;
        this.displayName = displayName;
        this.description = description;
        this.combatModifier = combatModifier;
    }

    public String getId()
    {
        return id;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public String getDescription()
    {
        return description;
    }

    public CombatModifier getCombatModifier()
    {
        return combatModifier;
    }
}

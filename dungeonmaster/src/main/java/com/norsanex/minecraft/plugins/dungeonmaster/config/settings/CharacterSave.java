/*
 * Defines one saving throw: an id, display name and description, a fixed integer base value and
 * the AbilityModifier tied to it. All fields are set once in the constructor and the class has no
 * setters.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.config.settings;

public class CharacterSave
{

    private String id;

    private String displayName;

    private String description;

    private AbilityModifier abilityModifier;

    /**
     * Base value stored as given; no range check is applied.
     */
    private int base;

    public CharacterSave(String id,
                         String displayName,
                         String description,
                         int base,
                         AbilityModifier abilityModifier)
    {

        this.id = id;
        this.displayName = displayName;
        this.description = description;
        this.base = base;
        this.abilityModifier = abilityModifier;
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

    public int getBase()
    {

        return base;
    }

    public AbilityModifier getAbilityModifier()
    {

        return abilityModifier;
    }

}

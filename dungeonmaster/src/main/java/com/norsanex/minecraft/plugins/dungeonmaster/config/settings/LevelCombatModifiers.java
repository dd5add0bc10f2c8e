/*
 * Combat bonuses a level grants, split into a base modifier and per-race and per-class modifiers
 * looked up by string key.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.config.settings;

import java.util.Map;

public class LevelCombatModifiers
{

    // The base modifiers
    private CombatModifier baseModifier;

    // The racial modifiers
    private Map<String, CombatModifier> racialModifiers;

    // The class modifiers
    private Map<String, CombatModifier> classModifiers;

    public LevelCombatModifiers(CombatModifier baseModifier,
                                Map<String, CombatModifier> racialModifiers,
                                Map<String, CombatModifier> classModifiers)
    {

        this.baseModifier = baseModifier;
        this.racialModifiers = racialModifiers;
        this.classModifiers = classModifiers;
    }

    public CombatModifier getBaseModifier()
    {

        return baseModifier;
    }

    public CombatModifier getRacialModifier(String characterRace)
    {

        // The racial map must be non-null here, unlike the null-tolerant slot getters of
        // CharacterCombatModifiers; an unknown race key yields null.
        return racialModifiers.get(characterRace);
    }

    public CombatModifier getClassModifier(String characterClass)
    {

        // Same rule for the class map.
        return classModifiers.get(characterClass);
    }

}

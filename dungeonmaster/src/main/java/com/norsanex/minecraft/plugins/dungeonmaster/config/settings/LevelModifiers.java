/*
 * Generic form of LevelCombatModifiers for list-valued bonuses: Level uses it with AbilityModifier
 * and with SaveModifier, holding a base list plus lists keyed by race and by class.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.config.settings;

import java.util.List;
import java.util.Map;

public class LevelModifiers<T>
{

    // The base modifiers
    private List<T> baseModifiers;

    // The racial modifiers
    private Map<String, List<T>> racialModifiers;

    // The class modifiers
    private Map<String, List<T>> classModifiers;

    public LevelModifiers(List<T> baseModifiers,
                          Map<String, List<T>> racialModifiers,
                          Map<String, List<T>> classModifiers)
    {

        this.baseModifiers = baseModifiers;
        this.racialModifiers = racialModifiers;
        this.classModifiers = classModifiers;
    }

    public List<T> getBaseModifiers()
    {

        return baseModifiers;
    }

    public List<T> getRacialModifiers(String characterRace)
    {

        // Requires a non-null map; a race with no entry gives null rather than an empty list, so
        // callers must check before iterating.
        return racialModifiers.get(characterRace);
    }

    public List<T> getClassModifiers(String characterClass)
    {

        return classModifiers.get(characterClass);
    }

}

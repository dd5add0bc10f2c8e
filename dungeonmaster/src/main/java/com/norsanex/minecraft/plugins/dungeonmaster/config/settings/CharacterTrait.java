/*
 * Common shape of a character race or class: identity and text, combat bonuses, ability and save
 * modifier lists, and strings listing the spells the trait knows. The constructor takes the combat
 * data as a flat base modifier plus five per-slot gear maps and wraps them in one
 * CharacterCombatModifiers, so callers read slot bonuses through getCombatModifiers rather than
 * from this class. CharacterRace and CharacterClass extend it without adding state.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.config.settings;

import java.util.List;
import java.util.Map;

public class CharacterTrait
{

    private String id;

    private String displayName;

    private String description;

    private CharacterCombatModifiers combatModifiers;

    private List<AbilityModifier> abilityModifiers;

    private List<SaveModifier> saveModifiers;

    private List<String> knownSpells;

    public CharacterTrait(String id,
                          String displayName,
                          String description,
                          CombatModifier modifier,
                          List<AbilityModifier> abilityModifiers,
                          List<SaveModifier> saveModifiers,
                          Map<String, CombatModifier> chestplates,
                          Map<String, CombatModifier> helmets,
                          Map<String, CombatModifier> leggings,
                          Map<String, CombatModifier> boots,
                          Map<String, CombatModifier> weapons,
                          List<String> knownSpells)
    {

        this.id = id;
        this.displayName = displayName;
        this.description = description;
        // A new wrapper is built per trait; null maps are accepted and make the matching slot
        // lookups return null.
        this.combatModifiers = new CharacterCombatModifiers(modifier, chestplates, helmets, leggings, boots, weapons);
        this.abilityModifiers = abilityModifiers;
        this.saveModifiers = saveModifiers;
        // Lists are stored as passed, not copied.
        this.knownSpells = knownSpells;
    }

    public String getId()
    {

        return id;
    }

    public String getDisplayName()
    {

        return displayName;
    }

    public CharacterCombatModifiers getCombatModifiers()
    {

        return combatModifiers;
    }

    public List<AbilityModifier> getAbilityModifiers()
    {

        return abilityModifiers;
    }

    public List<SaveModifier> getSaveModifiers()
    {

        return saveModifiers;
    }

    public String getDescription()
    {

        return description;
    }

    public List<String> getKnownSpells()
    {

        return knownSpells;
    }

}

/*
 * Character class definition that adds nothing to CharacterTrait: its constructor passes every
 * argument straight through, so it differs from CharacterRace only in type, which lets code tell a
 * class trait from a racial one.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.config.settings;

import java.util.List;
import java.util.Map;

public class CharacterClass extends CharacterTrait
{

    public CharacterClass(String id,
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

        // Argument order must match CharacterTrait's constructor exactly, since the six combat
        // arguments are regrouped there.
        super(id, displayName, description, modifier, abilityModifiers, saveModifiers, chestplates, helmets, leggings,
                boots, weapons, knownSpells);
    }
}

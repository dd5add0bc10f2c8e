/*
 * Groups a trait's combat bonuses: one base CombatModifier plus five maps from gear id to a
 * modifier, one map per equipment slot. CharacterTrait builds it from its constructor arguments,
 * and callers query a slot with the id of the item in it. Each slot getter returns null both when
 * that slot's map was never supplied and when the id has no entry, so a null result does not tell
 * the two cases apart.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.config.settings;

import java.util.Map;

public class CharacterCombatModifiers
{

    // The base modifiers
    private CombatModifier baseModifier;

    /**
     * Keyed by gear id; any of these five maps may be null.
     */
    private Map<String, CombatModifier> chestplates;

    private Map<String, CombatModifier> helmets;

    private Map<String, CombatModifier> leggings;

    private Map<String, CombatModifier> boots;

    private Map<String, CombatModifier> weapons;

    public CharacterCombatModifiers(CombatModifier modifier,
                                    Map<String, CombatModifier> chestplates,
                                    Map<String, CombatModifier> helmets,
                                    Map<String, CombatModifier> leggings,
                                    Map<String, CombatModifier> boots,
                                    Map<String, CombatModifier> weapons)
    {

        // Maps are kept by reference, so later changes to the caller's maps show through here.
        this.baseModifier = modifier;
        this.chestplates = chestplates;
        this.helmets = helmets;
        this.leggings = leggings;
        this.boots = boots;
        this.weapons = weapons;
    }

    public CombatModifier getBaseModifier()
    {

        return baseModifier;
    }

    public CombatModifier getChestplateModifier(String gearId)
    {

        // Starts null so a missing map yields null instead of a NullPointerException; the other
        // four slot getters follow the same pattern.
        CombatModifier modifier = null;

        if (chestplates != null)
        {
            modifier = chestplates.get(gearId);
        }

        return modifier;
    }

    public CombatModifier getHelmetModifier(String gearId)
    {

        CombatModifier modifier = null;

        if (helmets != null)
        {
            modifier = helmets.get(gearId);
        }

        return modifier;
    }

    public CombatModifier getLeggingsModifier(String gearId)
    {

        CombatModifier modifier = null;

        if (leggings != null)
        {
            modifier = leggings.get(gearId);
        }

        return modifier;
    }

    public CombatModifier getBootsModifier(String gearId)
    {

        CombatModifier modifier = null;

        if (boots != null)
        {
            modifier = boots.get(gearId);
        }

        return modifier;
    }

    public CombatModifier getWeaponModifier(String gearId)
    {

        CombatModifier modifier = null;

        if (weapons != null)
        {
            modifier = weapons.get(gearId);
        }

        return modifier;
    }
}

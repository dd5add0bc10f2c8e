/*
 * Level-based adjustment to a spell's character effect, carried by SpellModifier: it mirrors
 * SpellCharacterEffect's duration, interval and three modifiers but has none of its save, ability
 * or cancel fields.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.config.settings;

public class SpellCharacterEffectModifier
{

    private int duration;

    /**
     * Stored as given with no range check; how it combines with the spell's interval is decided by
     * the caller.
     */
    private int interval;

    private CombatModifier combatModifier;

    private AbilityModifier abilityModifier;

    private SaveModifier saveModifier;

    public SpellCharacterEffectModifier(int duration,
                                        int interval,
                                        CombatModifier combatModifier,
                                        AbilityModifier abilityModifier,
                                        SaveModifier saveModifier)
    {

        this.duration = duration;
        this.interval = interval;
        this.combatModifier = combatModifier;
        this.abilityModifier = abilityModifier;
        this.saveModifier = saveModifier;
    }

    public int getDuration()
    {

        return duration;
    }

    public int getInterval()
    {

        return interval;
    }

    public CombatModifier getCombatModifier()
    {

        return combatModifier;
    }

    public AbilityModifier getAbilityModifier()
    {

        return abilityModifier;
    }

    public SaveModifier getSaveModifier()
    {

        return saveModifier;
    }

}

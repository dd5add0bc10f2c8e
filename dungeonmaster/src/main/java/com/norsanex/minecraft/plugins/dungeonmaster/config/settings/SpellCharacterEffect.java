/*
 * Holds the character-changing part of a spell: duration and interval numbers, save and ability
 * names as strings, a cancelledOnSave flag, and one CombatModifier, AbilityModifier and
 * SaveModifier. SpellCharacterEffectModifier carries the same duration, interval and modifier
 * fields without the save settings, and SpellModifier pairs it with a damage counterpart per
 * level.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.config.settings;

public class SpellCharacterEffect
{

    private int duration;

    private int interval;

    /**
     * Plain string names; nothing here checks them against configured saves or abilities.
     */
    private String save;

    private String ability;

    /**
     * Read through isCancelledOnSave, the boolean getter form.
     */
    private boolean cancelledOnSave;

    private CombatModifier combatModifier;

    private AbilityModifier abilityModifier;

    private SaveModifier saveModifier;

    public SpellCharacterEffect(int duration,
                                int interval,
                                String save,
                                String ability,
                                boolean cancelledOnSave,
                                CombatModifier combatModifier,
                                AbilityModifier abilityModifier,
                                SaveModifier saveModifier)
    {

        this.duration = duration;
        this.interval = interval;
        this.save = save;
        this.ability = ability;
        this.cancelledOnSave = cancelledOnSave;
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

    public boolean isCancelledOnSave()
    {

        return cancelledOnSave;
    }

    public String getSave()
    {

        return save;
    }

    public String getAbility()
    {

        return ability;
    }
}

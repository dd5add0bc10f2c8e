/*
 * Damage part of a spell: duration and interval numbers, a fixed amount and an optional dice-roll
 * string, the save and ability names that apply, and a saveReduction number.
 * SpellDamageEffectModifier mirrors the first four fields so a level's SpellModifier can adjust
 * them.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.config.settings;

public class SpellDamageEffect
{

    private int duration;

    private int interval;

    private int amount;

    private String diceRoll;

    private String save;

    private String ability;

    /**
     * Stored as given; this class does not define whether it is a percentage or a flat amount.
     */
    private int saveReduction;

    public SpellDamageEffect(int duration,
                             int interval,
                             int amount,
                             String diceRoll,
                             String save,
                             String ability,
                             int saveReduction)
    {

        this.duration = duration;
        this.interval = interval;
        this.amount = amount;
        this.diceRoll = diceRoll;
        this.save = save;
        this.ability = ability;
        this.saveReduction = saveReduction;
    }

    public int getDuration()
    {

        return duration;
    }

    public int getInterval()
    {

        return interval;
    }

    public int getAmount()
    {

        return amount;
    }

    public String getDiceRoll()
    {

        return diceRoll;
    }

    public String getSave()
    {

        return save;
    }

    public String getAbility()
    {

        return ability;
    }

    public int getSaveReduction()
    {

        return saveReduction;
    }

}

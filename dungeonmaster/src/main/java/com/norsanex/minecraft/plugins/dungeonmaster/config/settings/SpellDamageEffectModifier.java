/*
 * Level-based counterpart of SpellDamageEffect carried by SpellModifier, covering duration,
 * interval, amount and dice roll but none of the save fields.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.config.settings;

public class SpellDamageEffectModifier
{

    private int duration;

    private int interval;

    private int amount;

    /**
     * May be null; nothing here parses or validates the dice notation.
     */
    private String diceRoll;

    public SpellDamageEffectModifier(int duration,
                                     int interval,
                                     int amount,
                                     String diceRoll)
    {

        this.duration = duration;
        this.interval = interval;
        this.amount = amount;
        this.diceRoll = diceRoll;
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
}

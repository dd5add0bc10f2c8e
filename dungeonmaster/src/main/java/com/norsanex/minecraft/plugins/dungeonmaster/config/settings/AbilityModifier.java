package com.norsanex.minecraft.plugins.dungeonmaster.config.settings;

/**
 * A value for one ability, named by the ability's id.
 */
public class AbilityModifier
{
    private String id;
    /**
     * May be fractional. PlayerModifiers multiplies each combat field of the ability by it.
     */
    private double value;

    public AbilityModifier(String id, double value)
    {
        this.id = id;
        this.value = value;
    }

    public String getId()
    {
        return id;
    }

    public double getValue()
    {
        return value;
    }

    /**
     * Changes the value in place. A PlayerModifiers built earlier keeps the totals it already
     * summed.
     */
    public void setValue(double value)
    {
        this.value = value;
    }
}

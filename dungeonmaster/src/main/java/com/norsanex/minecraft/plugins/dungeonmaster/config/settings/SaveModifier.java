package com.norsanex.minecraft.plugins.dungeonmaster.config.settings;

/**
 * A value for one save, named by the save's id.
 */
public class SaveModifier
{
    private String id;
    /**
     * Added unscaled to the save total with the same id.
     */
    private double value;

    public SaveModifier(String id, double value)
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

    public void setValue(double value)
    {
        this.value = value;
    }
}

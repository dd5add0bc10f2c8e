/*
 * Wraps the single string naming a spell's visual effect type, with no check that it names a known
 * effect.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.config.settings;

public class SpellVisualEffect
{

    private String effectType;

    public SpellVisualEffect(String effectType)
    {

        this.effectType = effectType;
    }

    public String getEffectType()
    {

        return effectType;
    }
}

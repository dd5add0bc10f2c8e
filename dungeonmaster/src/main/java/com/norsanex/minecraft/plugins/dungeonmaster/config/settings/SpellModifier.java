/*
 * Per-level spell adjustment held by Level: a string id, a difficulty check number and modifiers
 * for a spell's damage and character effects. Both effect modifiers are stored as passed, so
 * either can be null when a level changes only one part.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.config.settings;

public class SpellModifier
{

    private String id;

    /**
     * Whether this adds to or replaces Spell's difficultyCheck is left to the caller.
     */
    private int difficultyCheck;

    private SpellDamageEffectModifier damageEffectModifier;

    private SpellCharacterEffectModifier characterEffectModifier;

    public SpellModifier(String id,
                         int difficultyCheck,
                         SpellDamageEffectModifier damageEffectModifier,
                         SpellCharacterEffectModifier characterEffectModifier)
    {

        this.id = id;
        this.difficultyCheck = difficultyCheck;
        this.damageEffectModifier = damageEffectModifier;
        this.characterEffectModifier = characterEffectModifier;
    }

    public String getId()
    {

        return id;
    }

    public SpellDamageEffectModifier getDamageEffectModifier()
    {

        return damageEffectModifier;
    }

    public SpellCharacterEffectModifier getCharacterEffectModifier()
    {

        return characterEffectModifier;
    }

    public int getDifficultyCheck()
    {

        return difficultyCheck;
    }

}

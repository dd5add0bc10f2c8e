/*
 * Describes one experience level: its number, display name and required experience, plus what the
 * level grants. Combat bonuses come as a LevelCombatModifiers, while ability and save bonuses use
 * LevelModifiers, each split into a base part and parts chosen by race key and class key; a single
 * SpellModifier adjusts spells.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.config.settings;

public class Level
{

    private int levelNumber;

    private String displayName;

    /**
     * Stored as given; this class does not check that it rises with levelNumber.
     */
    private int xpRequired;

    private LevelCombatModifiers combatModifiers;

    private LevelModifiers<AbilityModifier> abilityModifiers;

    private LevelModifiers<SaveModifier> saveModifiers;

    /**
     * One spell modifier per level, not a list.
     */
    private SpellModifier spellModifier;

    public Level(int levelNumber,
                 String displayName,
                 int xpRequired,
                 LevelCombatModifiers combatModifiers,
                 LevelModifiers<AbilityModifier> abilityModifiers,
                 LevelModifiers<SaveModifier> saveModifiers,
                 SpellModifier spellModifier)
    {

        this.levelNumber = levelNumber;
        this.displayName = displayName;
        this.xpRequired = xpRequired;
        this.combatModifiers = combatModifiers;
        this.abilityModifiers = abilityModifiers;
        this.saveModifiers = saveModifiers;
        this.spellModifier = spellModifier;
    }

    public int getXpRequired()
    {

        return xpRequired;
    }

    public int getLevelNumber()
    {

        return levelNumber;
    }

    public String getDisplayName()
    {

        return displayName;
    }

    public LevelCombatModifiers getCombatModifiers()
    {

        return combatModifiers;
    }

    public LevelModifiers<AbilityModifier> getAbilityModifiers()
    {

        return abilityModifiers;
    }

    public LevelModifiers<SaveModifier> getSaveModifiers()
    {

        return saveModifiers;
    }

    public SpellModifier getSpellModifier()
    {

        return spellModifier;
    }

}

/*
 * Description of one spell as configured: identity and text, the ability it uses, difficulty
 * check, proximity and cooldown numbers, a cost, and effect parts for visuals, damage and
 * character changes. The type is kept as a raw string and turned into the Type enum only when
 * getType is called, so a bad value surfaces then, not at construction. The class has no setters.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.config.settings;

public class Spell
{
    public enum Type
    {
        /**
         * Constant names are lowercase, so configured type strings must be exactly area or single.
         */
        area, single
    }

    private String type;

    private String id;

    private String displayName;

    private String description;

    private String ability;

    private int difficultyCheck;

    private int proximity;

    private int cooldown;

    private SpellCost cost;

    private SpellVisualEffect visualEffect;

    /**
     * Effect parts are stored as given, so any of them may be null.
     */
    private SpellDamageEffect damageEffect;

    private SpellCharacterEffect characterEffect;

    public Spell(String type,
                 String id,
                 String displayName,
                 String description,
                 String ability,
                 int difficultyCheck,
                 int proximity,
                 int cooldown,
                 SpellCost cost,
                 SpellVisualEffect visualEffect,
                 SpellDamageEffect damageEffect,
                 SpellCharacterEffect characterEffect)
    {

        this.type = type;
        this.id = id;
        this.displayName = displayName;
        this.description = description;
        this.ability = ability;
        this.difficultyCheck = difficultyCheck;
        this.proximity = proximity;
        this.cooldown = cooldown;
        this.cost = cost;
        this.visualEffect = visualEffect;
        this.damageEffect = damageEffect;
        this.characterEffect = characterEffect;
    }

    public Type getType()
    {

        // valueOf is case-sensitive: Area throws IllegalArgumentException and a null type throws
        // NullPointerException; the conversion runs on every call.
        return Type.valueOf(type);
    }

    public String getId()
    {

        return id;
    }

    public String getDisplayName()
    {

        return displayName;
    }

    public String getDescription()
    {

        return description;
    }

    public String getAbility()
    {

        return ability;
    }

    public int getDifficultyCheck()
    {

        return difficultyCheck;
    }

    public int getProximity()
    {

        return proximity;
    }

    public int getCooldown()
    {

        return cooldown;
    }

    public SpellCost getCost()
    {

        return cost;
    }

    public SpellVisualEffect getVisualEffect()
    {

        return visualEffect;
    }

    public SpellDamageEffect getDamageEffect()
    {

        return damageEffect;
    }

    public SpellCharacterEffect getCharacterEffect()
    {

        return characterEffect;
    }

}

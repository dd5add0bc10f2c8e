/*
 * Set of five numeric combat adjustments, attack, damage, health, defense and initiative, with an
 * optional dice-roll string for damage. The dice string is only stored and printed here; nothing
 * in this class parses it.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.config.settings;

import org.apache.commons.lang.StringUtils;

public class CombatModifier
{

    private double attack;

    private double damage;

    private double health;

    private double defense;

    private double initiative;

    /**
     * Null when built with the five-argument constructor.
     */
    private String diceRoll;

    public CombatModifier(double attack,
                          double damage,
                          double health,
                          double defense,
                          double initiative)
    {

        this.attack = attack;
        this.damage = damage;
        this.health = health;
        this.defense = defense;
        this.initiative = initiative;
    }

    public CombatModifier(double attack,
                          double damage,
                          double health,
                          double defense,
                          double initiative,
                          String diceRoll)
    {

        // Delegates so both constructors assign the five numbers in one place.
        this(attack, damage, health, defense, initiative);
        this.diceRoll = diceRoll;
    }

    public double getAttack()
    {

        return attack;
    }

    public double getDamage()
    {

        return damage;
    }

    public double getHealth()
    {

        return health;
    }

    public double getDefense()
    {

        return defense;
    }

    public double getInitiative()
    {

        return initiative;
    }

    public String getDiceRoll()
    {

        return diceRoll;
    }

    @Override
    public String toString()
    {

        String display = "";

        // Example: values 1, 2, 3, 4, 5 print as [atk: 1.0, dmg: 2.0, hp: 3.0, ac: 4.0, init:
        // 5.0], since doubles concatenate with a decimal point.
        display += "[atk: " + getAttack() + ", dmg: " + getDamage() + ", hp: " + getHealth() + ", ac: " + getDefense()
                + ", init: " + getInitiative() + "]";

        // isNotBlank skips null, empty and whitespace-only strings, so the roll part is omitted
        // for modifiers built with the five-argument constructor.
        if (StringUtils.isNotBlank(diceRoll))
        {
            display += " DmgRoll: " + diceRoll;
        }

        return display;
    }
}

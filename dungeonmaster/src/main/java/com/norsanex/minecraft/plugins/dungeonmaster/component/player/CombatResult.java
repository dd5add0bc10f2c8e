/*
 * Carries the outcome of one attack from PlayerCombat.attackPlayer back to its caller; every field
 * is set once in the constructor and only read through getters afterwards.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.component.player;

import com.norsanex.minecraft.plugins.dungeonmaster.dice.DiceResult;

/**
 * This class holds the result of an attack.
 */
public class CombatResult {

    private DiceResult diceResult;
    private boolean attackSuccessful;
    /**
     * Attack roll plus attack modifier; a roll of 12 with modifier 3 gives 15, which hits only a
     * defense of 14 or less.
     */
    private int attackHit;
    private int attackModifier;
    private int attackDamage;
    private boolean defenderDead;
    /**
     * Health after the hit; it stays 0 on a miss or invalid roll, where defenderDead is false, and
     * death needs health below 0.
     */
    private int defenderHealth;

    public CombatResult(DiceResult diceResult, boolean attackSuccessful, int attackHit, int attackModifier, int attackDamage, boolean defenderDead, int defenderHealth) {

        this.diceResult = diceResult;
        this.attackSuccessful = attackSuccessful;
        this.attackHit = attackHit;

        this.attackModifier = attackModifier;

        this.attackDamage = attackDamage;
        this.defenderDead = defenderDead;
        this.defenderHealth = defenderHealth;
    }

    public boolean isAttackSuccessful() {
        return attackSuccessful;
    }

    public int getAttackDamage() {
        return attackDamage;
    }

    public boolean isDefenderDead() {
        return defenderDead;
    }

    public int getDefenderHealth() {
        return defenderHealth;
    }

    public DiceResult getDiceResult() {
        return diceResult;
    }

    public int getAttackHit() {
        return attackHit;
    }

    public int getAttackModifier() {
        return attackModifier;
    }
}

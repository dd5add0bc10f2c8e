/*
 * Pairs a skill with a dc value that starts at 0 and can be changed with setDc; the skill itself
 * is fixed.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.storage.data;

public class SkillCheck {

    private Skill                skill;

    private int                  dc;

    public SkillCheck(Skill skill) {

        this.skill = skill;

        this.dc = 0;

    }

    public Skill getSkill() {
        return skill;
    }

    public int getDc() {
        return dc;
    }

    public void setDc(int dc) {
        this.dc = dc;
    }

}

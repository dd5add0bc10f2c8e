/*
 * Holds one member's modifier for a skill, starting at 0; Party creates one per member for each of
 * its skill checks.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.storage.data;

public class SkillModifier {

    private Skill  skill;

    private int    modifier;

    public SkillModifier(Skill skill) {

        this.skill = skill;

        this.modifier = 0;
    }

    public Skill getSkill() {
        return skill;
    }

    public int getModifier() {
        return modifier;
    }

    public void setModifier(int modifier) {
        this.modifier = modifier;
    }

}

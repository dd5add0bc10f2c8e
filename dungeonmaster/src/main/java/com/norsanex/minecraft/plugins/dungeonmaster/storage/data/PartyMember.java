package com.norsanex.minecraft.plugins.dungeonmaster.storage.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A player in a party, with the experience, health and skill modifiers the dungeon master gives it. Skill
 * modifiers are keyed by lower-cased skill name, as the party keeps its maps.
 */
public class PartyMember {

    private String                     playerName;

    private boolean                    active;

    private int                        experience;

    private int                        currentHealth;

    private int                        maxHealth;

    private Map<String, SkillModifier> skillModifiers = new HashMap<String, SkillModifier>();

    public PartyMember(String playerName) {

        this.playerName = playerName;

    }

    public void addSkillModifier(SkillModifier skillModifier) {

        // Keyed by the lower-cased skill name, so lookups ignore case and a second modifier for
        // the same skill replaces the first. The skill and its name must be non-null.
        skillModifiers.put(skillModifier.getSkill().getName().toLowerCase(), skillModifier);
    }

    public void removeSkillModifier(String skillName) {

        // A null skillName throws NullPointerException from toLowerCase, as it does in
        // getSkillModifier.
        skillModifiers.remove(skillName.toLowerCase());
    }

    /**
     * Null when the member has no modifier for the skill.
     */
    public SkillModifier getSkillModifier(String skillName) {

        return skillModifiers.get(skillName.toLowerCase());
    }

    public List<SkillModifier> getSkillModifiers() {

        // A copy, so changing the list leaves the member unchanged. The order is the HashMap's
        // order, not the order of adding.
        return new ArrayList<SkillModifier>(skillModifiers.values());
    }

    public String getPlayerName() {
        return playerName;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public int getCurrentHealth() {
        return currentHealth;
    }

    public void setCurrentHealth(int currentHealth) {
        this.currentHealth = currentHealth;
    }

    public int getMaxHealth() {
        return maxHealth;
    }

    public void setMaxHealth(int maxHealth) {
        this.maxHealth = maxHealth;
    }

}

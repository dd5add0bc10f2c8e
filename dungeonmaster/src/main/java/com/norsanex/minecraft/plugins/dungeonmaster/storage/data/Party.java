/*
 * Holds a named party with its dungeon master, its members keyed by lower-cased player name, and
 * its skill checks keyed by lower-cased skill name. Adding a skill check gives each current member
 * a SkillModifier for that skill starting at 0, and adding a member gives them one for each
 * existing check, so members and checks line up whichever is added first. Name lookups ignore
 * case, and the list getters return fresh copies of the map values.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.storage.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Party {

    private String                    partyName;

    private DungeonMaster                    dungeonMaster;

    /**
     * Keys are lower-cased names, so "Bob" and "bob" are the same member.
     */
    private Map<String, PartyMember>  partyMembers = new HashMap<String, PartyMember>();

    private Map<String, SkillCheck>   partySkills  = new HashMap<String, SkillCheck>();

    public Party(String partyName, DungeonMaster dungeonMaster, List<Skill> skills) {

        this.dungeonMaster = dungeonMaster;

        this.partyName = partyName;

        createPartySkillMap(skills);
    }

    private void createPartySkillMap(List<Skill> skills) {

        for (Skill skill : skills) {

            SkillCheck skillCheck = new SkillCheck(skill);
            // Lower-casing the key lets getSkillCheck match the skill name in any case.
            partySkills.put(skill.getName().toLowerCase(), skillCheck);

        }

    }

    public SkillCheck getSkillCheck(String skillCommand) {

        return partySkills.get(skillCommand.toLowerCase());
    }

    public void addSkillCheck(SkillCheck skillCheck) {

        partySkills.put(skillCheck.getSkill().getName().toLowerCase(), skillCheck);

        // make sure to add this skill to the individual characters
        for (PartyMember partyMember : partyMembers.values()) {

            SkillModifier skillModifier = new SkillModifier(skillCheck.getSkill());
            partyMember.addSkillModifier(skillModifier);

        }
    }

    public void removeSkillCheck(SkillCheck skillCheck) {

        partySkills.remove(skillCheck.getSkill().getName().toLowerCase());

        // make sure to remove this skill from the individual characters
        for (PartyMember partyMember : partyMembers.values()) {

            partyMember.removeSkillModifier(skillCheck.getSkill().getName());

        }
    }

    public List<SkillCheck> getPartySkills() {

        // A copy, so callers can't alter the party's map through it; the order follows the HashMap
        // and is not fixed.
        return new ArrayList<SkillCheck>(partySkills.values());

    }

    public List<PartyMember> getPartyMembers() {

        return new ArrayList<PartyMember>(partyMembers.values());

    }

    public void addMember(PartyMember partyMember) {

        // make sure we don't already have them
        if (partyMembers.containsKey(partyMember.getPlayerName().toLowerCase())) {
            // A repeat member is ignored, so their existing skill modifiers are kept rather than
            // rebuilt.
            return;
        }

        for (SkillCheck skillCheck : partySkills.values()) {

            SkillModifier skillModifier = new SkillModifier(skillCheck.getSkill());
            partyMember.addSkillModifier(skillModifier);

        }

        partyMembers.put(partyMember.getPlayerName().toLowerCase(), partyMember);

    }

    public PartyMember getMember(String playerName) {

        return partyMembers.get(playerName.toLowerCase());

    }

    public DungeonMaster getDungeonMaster() {
        return dungeonMaster;
    }

    public String getPartyName() {
        return partyName;
    }

}

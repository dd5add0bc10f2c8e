package com.norsanex.minecraft.plugins.dungeonmaster.storage.data;

/**
 * A party skill: its name and what it is for.
 */
public class Skill {

    private String name;

    private String description;

    public Skill(String name, String description) {

        // PartyMember keys modifiers by this name lower-cased, so a null name makes adding one
        // throw.
        this.name = name;

        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

}

/*
 * Holds one player's character: name, race, class, level, health, core combat stats, experience,
 * ability and save modifiers, known spells and gear. Every setter, and every add or update that
 * changes a list, sets the transient dirtyModifiers flag, which stays set until
 * clearDirtyModifiers is called, so callers can tell through hasDirtyModifiers that something
 * changed. Ability, save and spell names match case-insensitively, and adding a name that already
 * exists does nothing. Sleep is kept as an absolute millisecond deadline and is also transient, so
 * serializers that honour the keyword skip it.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.storage.data;

import com.norsanex.minecraft.plugins.dungeonmaster.component.player.PlayerGear;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.AbilityModifier;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.SaveModifier;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlayerCharacter {

    // don't mess with the name or race (YET)
    private String                     playerName;

    // we can't compare the times if these change, so the plugin needs to know when they do
    private transient boolean                  dirtyModifiers;

    // how long before resuming battle
    private transient long                     sleepTime;

    /*
     * ------------------------------------------------------------------------
     * Core Stats
     * ------------------------------------------------------------------------
     */

    // user information
    //
    private boolean                    dead;

    // the current level of the player
    private int                        currentLevel;

    // their race and class (for now)
    private String                     characterRace;
    private String                     characterClass;

    // the current health of the character
    private int                        currentHealth;

    // the core stats
    private int                        attack;
    /**
     * Core combat stats; each setter stores the value as given and flags the modifiers dirty.
     */
    private int                        damage;
    private int                        health;
    private int                        defense;
    private int                        initiative;

    /**
     * Experience is set as a whole value; nothing in this class changes the level when it grows.
     */
    private int                        experience;

    // this is the basic set
    private List<AbilityModifier>      abilities     = new ArrayList<AbilityModifier>();

    // these are for checks/saves and such
    private List<SaveModifier>         saves         = new ArrayList<SaveModifier>();

    // the spells as prepared/available
    private List<String>               knownSpells   = new ArrayList<String>();

    /*
     * ------------------------------------------------------------------------
     * Player specific stuff
     * ------------------------------------------------------------------------
     */

    // the gear of the player
    private PlayerGear                 playerGear;

    /*
     * ------------------------------------------------------------------------
     * Methods
     * ------------------------------------------------------------------------
     */

    public PlayerCharacter(
                           String playerName,
                           PlayerGear playerGear,
                           int currentLevel,
                           String characterRace,
                           String characterClass) {
        // All other stats start at zero, dead at false, and the modifier and spell lists empty;
        // the dirty flag starts clear.
        super();
        this.playerName = playerName;
        this.playerGear = playerGear;
        this.currentLevel = currentLevel;
        this.characterRace = characterRace;
        this.characterClass = characterClass;
    }

    public boolean hasDirtyModifiers() {

        // Stays true through any number of changes until clearDirtyModifiers; nothing else in this
        // class clears it.
        return dirtyModifiers;
    }

    public void clearDirtyModifiers() {

        this.dirtyModifiers = false;
    }

    public String getPlayerName() {

        return playerName;
    }
    
    public String getCharacterRace() {

        return characterRace;
    }

    public String getCharacterClass() {

        return characterClass;
    }

    public int getCurrentLevel() {

        return currentLevel;
    }

    public void setCurrentLevel(int currentLevel) {

        this.currentLevel = currentLevel;
        this.dirtyModifiers = true;
    }

    public void updateAbility(String name, double value) {
        // Adds value to the first ability whose id matches ignoring case, e.g. "str" at 2.0
        // updated with ("STR", 1.5) becomes 3.5; a name with no match becomes a new ability
        // starting at the given value.
        for (AbilityModifier ability : abilities) {
            if (ability.getId().equalsIgnoreCase(name)) {
                ability.setValue(ability.getValue() + value);
                this.dirtyModifiers = true;
                return;
            }
        }
        addAbility(name, value);
    }

    public void addAbility(String name, double value) {
        // An id that already exists, in any case, leaves the list and the dirty flag untouched, so
        // addAbility never overwrites a value.
        for (AbilityModifier existing : abilities) {
            if (existing.getId().equalsIgnoreCase(name)) {
                return;
            }
        }
        AbilityModifier ability = new AbilityModifier(name, value);
        this.abilities.add(ability);
        this.dirtyModifiers = true;
    }

    public Iterator<AbilityModifier> getAbilities() {

        // Iterates the live list, so a remove through this iterator changes the character without
        // setting the dirty flag.
        return abilities.iterator();
    }

    public void updateSave(String saveName, double value) {
        // Same add-or-create rule as updateAbility, applied to save modifiers; a negative value
        // lowers the save.
        for (SaveModifier save : saves) {
            if (save.getId().equalsIgnoreCase(saveName)) {
                save.setValue(save.getValue() + value);
                this.dirtyModifiers = true;
                return;
            }
        }
        addSave(saveName, value);
    }

    public Iterator<SaveModifier> getSaves() {

        return saves.iterator();
    }

    public void addSave(String name, double value) {
        for (SaveModifier save : saves) {
            if (save.getId().equalsIgnoreCase(name)) {
                return;
            }
        }
        SaveModifier save = new SaveModifier(name, value);
        this.saves.add(save);
        this.dirtyModifiers = true;
    }

    public Iterator<String> getKnownSpells() {

        return knownSpells.iterator();
    }

    public void addKnownSpell(String spellName) {
        for (String knownSpell : knownSpells) {
            // Duplicates are rejected ignoring case, so the first spelling added is the one kept.
            if (knownSpell.equalsIgnoreCase(spellName)) {
                return;
            }
        }
        knownSpells.add(spellName);
        this.dirtyModifiers = true;
    }

    public int getCurrentHealth() {

        return currentHealth;
    }

    public void setCurrentHealth(int health) {

        // No clamping against health or zero happens here; any int is stored.
        this.currentHealth = health;
        this.dirtyModifiers = true;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {

        this.experience = experience;
        this.dirtyModifiers = true;
    }

    public boolean isDead() {

        return dead;
    }

    public void setDead(boolean dead) {
        this.dead = dead;
        this.dirtyModifiers = true;
    }

    public int getAttack() {

        return attack;
    }

    public void setAttack(int attack) {

        this.attack = attack;
        this.dirtyModifiers = true;
    }

    public int getDamage() {

        return damage;
    }

    public void setDamage(int damage) {

        this.damage = damage;
        this.dirtyModifiers = true;
    }

    public int getHealth() {

        return health;
    }

    public void setHealth(int health) {

        this.health = health;
        this.dirtyModifiers = true;
    }

    public int getDefense() {

        return defense;
    }

    public void setDefense(int defense) {

        this.defense = defense;
        this.dirtyModifiers = true;
    }

    public int getInitiative() {

        return initiative;
    }

    public void setInitiative(int initiative) {

        this.initiative = initiative;
        this.dirtyModifiers = true;
    }

    public long getSleepTimeRemaining() {

        // get current time
        long currentTime = System.currentTimeMillis();

        // diff
        long remaining = getSleepTime() - currentTime;
        // Positive while the deadline is ahead and negative once it has passed; with sleepTime at
        // its default 0, the result is minus the current time.
        return remaining;
    }

    public boolean isSleeping() {

        // first, are they sleeping
        long remaining = getSleepTimeRemaining();

        // Exactly 0 remaining still counts as sleeping; only a deadline already passed ends it.
        if (remaining < 0) {
            // no, this is over
            return false;
        }
        return true;
    }

    public long getSleepTime() {

        return sleepTime;
    }

    public void setSleepTime(long sleepTimeSeconds) {

        // get the current time
        long currentTime = System.currentTimeMillis();

        // Seconds become an absolute deadline in epoch milliseconds, e.g. a call at 1,000,000 ms
        // with 5 gives 1,005,000, and isSleeping turns false after that instant.
        this.sleepTime = currentTime + (sleepTimeSeconds * 1000);
        this.dirtyModifiers = true;
    }

    public PlayerGear getPlayerGear() {

        // Returns the gear object the character holds, not a copy.
        return playerGear;
    }

}

/*
 * Accumulates a character's combat totals (attack, damage, health, defense, initiative) and per-id
 * ability and save totals, starting from the values stored on the character. The constructor seeds
 * the combat totals, folds in each ability whose configured combat modifier exists, scaled by the
 * ability value, and then adds each stored save value. Callers can keep adding flat combat
 * modifiers, scaled ability modifiers and save modifiers afterwards. All sums stay as doubles and
 * are floored to ints only when read. The damage dice roll is replaced by the latest non-empty one
 * added.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.component.player;

import com.norsanex.minecraft.plugins.dungeonmaster.config.PluginConfigurations;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.AbilityModifier;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterAbility;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CombatModifier;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.SaveModifier;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.PlayerCharacter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * Class to compute what benefits to add
 */
public class PlayerModifiers {

  // computed values based on all of the dynamics
  private double attack;
  private double damage;
  private double health;
  private double defense;
  private double initiative;
  /**
   * Null until a combat modifier with a non-empty dice roll is added; later such modifiers
   * overwrite it, so the last one wins.
   */
  private String dmgDiceRoll;

  /**
   * Running total per ability id; only abilities passed through addAbilityCombatModifier appear
   * here.
   */
  private Map<String, Double> abilityMap = new HashMap<String, Double>();

  /**
   * Running total per save id; repeated ids add to each other rather than replace.
   */
  private Map<String, Double> saveMap = new HashMap<String, Double>();

  public PlayerModifiers(final PlayerCharacter playerCharacter) {
    this.attack = playerCharacter.getAttack();
    this.damage = playerCharacter.getDamage();
    this.health = playerCharacter.getHealth();
    this.defense = playerCharacter.getDefense();
    this.initiative = playerCharacter.getInitiative();

    // process abilities
    Iterator<AbilityModifier> abilities = playerCharacter.getAbilities();
    while (abilities.hasNext()) {
      AbilityModifier abilityModifier = abilities.next();

      // grab the ability from the game config
      CharacterAbility ability = PluginConfigurations.getInstance().getAbility(abilityModifier.getId());
      if (ability != null) {
        CombatModifier modifier = ability.getCombatModifier();
        if (modifier != null) {
          addAbilityCombatModifier(abilityModifier, modifier);
        }
      }
    }

    // process saves, using the modifier value as is
    Iterator<SaveModifier> saves = playerCharacter.getSaves();
    while (saves.hasNext()) {
      SaveModifier saveModifier = saves.next();
      updateSaveMapValue(saveModifier.getId(), saveModifier.getValue());
    }
  }

  /**
   * Adds each stat as a flat amount with no scaling, unlike addAbilityCombatModifier.
   */
  public void addCombatModifier(final CombatModifier modifier) {
    this.attack += modifier.getAttack();
    this.damage += modifier.getDamage();
    this.health += modifier.getHealth();
    this.defense += modifier.getDefense();
    this.initiative += modifier.getInitiative();

    // A null or empty dice roll leaves the current roll in place.
    if (!StringUtils.isEmpty(modifier.getDiceRoll())) {
      this.dmgDiceRoll = modifier.getDiceRoll();
    }
  }

  /**
   * Scales each stat of the combat modifier by the ability value before adding it; for example,
   * attack 0.5 with ability value 3 adds 1.5 to attack. The ability value itself is also added to
   * that ability's running total.
   */
  public void addAbilityCombatModifier(final AbilityModifier abilityModifier, final CombatModifier combatModifier) {
    this.attack += (combatModifier.getAttack() * abilityModifier.getValue());
    this.damage += (combatModifier.getDamage() * abilityModifier.getValue());
    this.health += (combatModifier.getHealth() * abilityModifier.getValue());
    this.defense += (combatModifier.getDefense() * abilityModifier.getValue());
    this.initiative += (combatModifier.getInitiative() * abilityModifier.getValue());

    // track the ability value
    updateAbilityMapValue(abilityModifier.getId(), abilityModifier.getValue());
  }

  public void addSaveModifier(final SaveModifier saveModifier) {
    updateSaveMapValue(saveModifier.getId(), saveModifier.getValue());
  }

  /**
   * Adds the product of the ability total and the per-point save modifier; for example, a total of
   * 4 with a modifier of 0.25 adds 1.0 to the save.
   */
  public void addAbilitySaveModifier(final String saveId, final double totalAbility, final double saveModifier) {
    updateSaveMapValue(saveId, (totalAbility * saveModifier));
  }

  /**
   * A missing id starts from zero, so the first update stores updateValue and later ones add to
   * it.
   */
  private void updateSaveMapValue(final String id, double updateValue) {
    Double value = saveMap.get(id);
    if (value == null) {
      value = 0.0;
    }
    value += updateValue;
    saveMap.put(id, value);
  }

  private void updateAbilityMapValue(final String id, double updateValue) {
    Double value = abilityMap.get(id);
    if (value == null) {
      value = 0.0;
    }
    value += updateValue;
    abilityMap.put(id, value);
  }

  public String getDmgDiceRoll() {
    return dmgDiceRoll;
  }

  /**
   * Floors rather than truncates, so 3.9 gives 3 and -1.5 gives -2.
   */
  public int getAttack() {
    return (int) Math.floor(attack);
  }

  public int getDamage() {
    return (int) Math.floor(damage);
  }

  public int getHealth() {
    return (int) Math.floor(health);
  }

  public int getDefense() {
    return (int) Math.floor(defense);
  }

  public int getInitiative() {
    return (int) Math.floor(initiative);
  }

  /**
   * An unknown id reads as 0 rather than null.
   */
  public int getSave(final String id) {
    Double value = saveMap.get(id);
    if (value == null) {
      value = 0.0;
    }

    return (int) Math.floor(value);
  }

  /**
   * Returns a new list, so callers may change it without touching the map; the order follows
   * HashMap iteration and is not defined.
   */
  public List<String> getSaves() {
    return new ArrayList<String>(saveMap.keySet());
  }

  public int getAbility(final String id) {
    Double value = abilityMap.get(id);
    if (value == null) {
      value = 0.0;
    }

    return (int) Math.floor(value);
  }

  /**
   * Lists only abilities recorded through addAbilityCombatModifier, in undefined order.
   */
  public List<String> getAbilities() {
    return new ArrayList<String>(abilityMap.keySet());
  }

  @Override
  public String toString() {
    // Prints the raw double totals, not the floored values the getters return, and prints null
    // when no dice roll has been set.
    String display =
        new StringBuilder("[atk: ").append(this.attack).append(", dmg: ").append(this.damage).append(", hp: ")
            .append(this.health).append(", ac: ").append(this.defense).append(", init: ").append(this.initiative)
            .append("] DmgRoll:").append(this.dmgDiceRoll).toString();

    // The saves and abilities sections are left out entirely when their maps are empty.
    if (saveMap.size() > 0) {
      display += " saves[";
      Set<String> keys = saveMap.keySet();
      for (String key : keys) {
        display += key + ":" + saveMap.get(key) + " ";
      }
      display += "]";
    }

    if (abilityMap.size() > 0) {
      display += " abilities[";
      Set<String> keys = abilityMap.keySet();
      for (String key : keys) {
        display += key + ":" + abilityMap.get(key) + " ";
      }
      display += "]";
    }

    return display;
  }
}

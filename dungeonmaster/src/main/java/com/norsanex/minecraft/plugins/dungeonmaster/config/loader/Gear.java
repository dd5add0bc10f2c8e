/*
 * Holds the loaded gear items in four lists, one per armour slot.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.config.loader;

import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterItem;

import java.util.List;

public class Gear {

  /**
   * Each list stays null unless set, and GearConfig checks for null before indexing that slot.
   */
  private List<CharacterItem> chestplates;
  private List<CharacterItem> helmets;
  private List<CharacterItem> leggings;
  private List<CharacterItem> boots;

  public List<CharacterItem> getHelmets() {
    return helmets;
  }

  public void setHelmets(List<CharacterItem> helmets) {
    this.helmets = helmets;
  }

  public List<CharacterItem> getLeggings() {
    return leggings;
  }

  public void setLeggings(List<CharacterItem> leggings) {
    this.leggings = leggings;
  }

  public List<CharacterItem> getBoots() {
    return boots;
  }

  public void setBoots(List<CharacterItem> boots) {
    this.boots = boots;
  }

  public List<CharacterItem> getChestplates() {
    return chestplates;
  }

  public void setChestplates(List<CharacterItem> chestplates) {
    this.chestplates = chestplates;
  }
}

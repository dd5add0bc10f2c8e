package com.norsanex.minecraft.plugins.dungeonmaster.config.loader;

import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterAbility;

import java.util.List;

/**
 * Data holder for the abilities file, filled in by the JSON loader.
 */
public class Abilities {

  /**
   * Null when the file is missing, unreadable or has no abilities entry.
   */
  private List<CharacterAbility> abilities;

  public List<CharacterAbility> getAbilities() {
    return abilities;
  }
}

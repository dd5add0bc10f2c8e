package com.norsanex.minecraft.plugins.dungeonmaster.config.loader;

import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.Spell;

import java.util.List;

/**
 * Data holder for the spells file, filled in by the JSON loader.
 */
public class Spells {

  /**
   * Null when the file is missing, unreadable or has no spells entry.
   */
  private List<Spell> spells;

  public List<Spell> getSpells() {
    return spells;
  }
}

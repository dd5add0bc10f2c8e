package com.norsanex.minecraft.plugins.dungeonmaster.config.loader;

import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterRace;

import java.util.List;

/**
 * Data holder for the races file, filled in by the JSON loader.
 */
public class Races {

  /**
   * Null when the file is missing, unreadable or has no races entry.
   */
  private List<CharacterRace> races;

  public List<CharacterRace> getRaces() {
    return races;
  }
}

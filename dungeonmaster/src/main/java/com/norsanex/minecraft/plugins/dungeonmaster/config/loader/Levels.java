package com.norsanex.minecraft.plugins.dungeonmaster.config.loader;

import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.Level;

import java.util.List;

/**
 * Data holder for the levels file, filled in by the JSON loader.
 */
public class Levels {

  /**
   * Null when the file is missing, unreadable or has no levels entry.
   */
  private List<Level> levels;

  public List<Level> getLevels() {
    return levels;
  }
}

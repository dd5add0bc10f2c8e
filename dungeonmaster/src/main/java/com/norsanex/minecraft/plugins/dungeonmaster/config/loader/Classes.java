package com.norsanex.minecraft.plugins.dungeonmaster.config.loader;

import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterClass;

import java.util.List;

/**
 * Data holder for the classes file, filled in by the JSON loader.
 */
public class Classes {

  /**
   * Null when the file is missing, unreadable or has no classes entry.
   */
  private List<CharacterClass> classes;

  public List<CharacterClass> getClasses() {
    return classes;
  }
}

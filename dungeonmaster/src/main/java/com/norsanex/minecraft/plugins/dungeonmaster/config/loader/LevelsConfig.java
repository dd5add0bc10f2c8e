/*
 * Loads the levels file and indexes its levels by level number.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.config.loader;

import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.Level;
import com.norsanex.minecraft.plugins.dungeonmaster.io.JsonConfiguration;

import java.util.HashMap;
import java.util.Map;

public class LevelsConfig extends JsonConfiguration<Levels> {

  private Map<Integer, Level> levelMap = new HashMap<Integer, Level>();

  public LevelsConfig(String configFileName) {
    super(configFileName);
  }

  @Override
  protected void postLoad() {
    super.postLoad();

    // With no loaded data the index stays empty and getLevel returns null.
    if (getDataObject() != null) {
      // build a hash map for easier retrieval by level number
      for (Level level : getDataObject().getLevels()) {
        // A repeated level number keeps only the last level.
        levelMap.put(level.getLevelNumber(), level);
      }
    }
  }

  /**
   * Returns null for any level number not in the file.
   */
  public Level getLevel(Integer levelNumber) {
    return levelMap.get(levelNumber);
  }
}

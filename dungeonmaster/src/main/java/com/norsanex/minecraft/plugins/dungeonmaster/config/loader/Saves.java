/*
 * Holds the list of save definitions from the saves file; the list is null until set.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.config.loader;

import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterSave;

import java.util.List;

public class Saves {
  
  private List<CharacterSave> saves;

  public List<CharacterSave> getSaves() {
    return saves;
  }

  public void setSaves(List<CharacterSave> saves) {
    this.saves = saves;
  }
}

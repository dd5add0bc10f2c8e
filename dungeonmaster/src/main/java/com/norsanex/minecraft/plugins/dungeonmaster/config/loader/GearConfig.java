/*
 * Loads the gear file and builds a separate block-id index for each armour slot: chestplates,
 * helmets, leggings and boots. Each getter reads only its own slot's index, so an item indexed
 * under one slot is never returned by another slot's getter.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.config.loader;

import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterItem;
import com.norsanex.minecraft.plugins.dungeonmaster.io.JsonConfiguration;

import java.util.HashMap;
import java.util.Map;

public class GearConfig extends JsonConfiguration<Gear> {

  /**
   * Keyed by block id; if two items in the same slot share a block id, only the last one is kept.
   */
  private Map<Integer, CharacterItem> chestplateMap = new HashMap<Integer, CharacterItem>();
  private Map<Integer, CharacterItem> helmetMap = new HashMap<Integer, CharacterItem>();
  private Map<Integer, CharacterItem> bootMap = new HashMap<Integer, CharacterItem>();
  private Map<Integer, CharacterItem> leggingMap = new HashMap<Integer, CharacterItem>();

  public GearConfig(final String configFileName) {
    super(configFileName);
  }

  @Override
  protected void postLoad() {
    super.postLoad();

    // build a hash map for easier retrieval by block id
    if (getDataObject().getChestplates() != null) {
      for (CharacterItem item : getDataObject().getChestplates()) {
        chestplateMap.put(item.getBlockId(), item);
      }
    }

    if (getDataObject().getHelmets() != null) {
      for (CharacterItem item : getDataObject().getHelmets()) {
        helmetMap.put(item.getBlockId(), item);
      }
    }

    if (getDataObject().getLeggings() != null) {
      for (CharacterItem item : getDataObject().getLeggings()) {
        leggingMap.put(item.getBlockId(), item);
      }
    }

    if (getDataObject().getBoots() != null) {
      for (CharacterItem item : getDataObject().getBoots()) {
        bootMap.put(item.getBlockId(), item);
      }
    }

  }

  /**
   * Integer keys are compared by value in a HashMap, so any boxed block id with the same number
   * finds the item.
   */
  public CharacterItem getChestplate(final Integer blockId) {
    return chestplateMap.get(blockId);
  }

  public CharacterItem getHelmet(final Integer blockId) {
    return helmetMap.get(blockId);
  }

  public CharacterItem getLeggings(final Integer blockId) {
    return leggingMap.get(blockId);
  }

  public CharacterItem getBoots(final Integer blockId) {
    return bootMap.get(blockId);
  }
}

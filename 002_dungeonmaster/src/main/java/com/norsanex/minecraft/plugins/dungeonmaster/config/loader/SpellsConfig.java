package com.norsanex.minecraft.plugins.dungeonmaster.config.loader;

import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.Spell;
import com.norsanex.minecraft.plugins.dungeonmaster.io.JsonConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * Indexes spells by id after loading; a later duplicate id replaces an earlier one.
 */
public class SpellsConfig extends JsonConfiguration<Spells> {

  private Map<String, Spell> spellMap = new HashMap<String, Spell>();

  public SpellsConfig(final String configFileName) {
    super(configFileName);
  }

  @Override
  protected void postLoad() {
    super.postLoad();

    if (getDataObject() != null) {
      // build a hash map for easier retrieval by spell id
      for (Spell spell : getDataObject().getSpells()) {
        spellMap.put(spell.getId(), spell);
      }
    }
  }

  /**
   * The map is keyed by spell id strings, and an Integer key never equals a String, so this lookup
   * always returns null.
   */
  public Spell getWeapon(final Integer blockId) {
    return spellMap.get(blockId);
  }
}

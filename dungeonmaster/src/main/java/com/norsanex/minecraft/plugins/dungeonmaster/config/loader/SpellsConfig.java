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
   * Returns null when no spell is registered for the spell id.
   */
  public Spell getSpell(final String spellId) {
    return spellMap.get(spellId);
  }
}

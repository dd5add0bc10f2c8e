/*
 * Loads the abilities file and indexes its abilities by id for lookup; the full list is copied
 * straight from the loaded data.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.config.loader;

import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterAbility;
import com.norsanex.minecraft.plugins.dungeonmaster.io.JsonConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbilitiesConfig extends JsonConfiguration<Abilities> {

  private Map<String, CharacterAbility> abilityMap = new HashMap<String, CharacterAbility>();

  public AbilitiesConfig(String configFileName) {
    super(configFileName);
  }

  @Override
  protected void postLoad() {
    super.postLoad();

    // When nothing was loaded the index stays empty, so getAbility returns null for every id.
    if (getDataObject() != null) {
      // build a hash map for easier retrieval by ability id
      for (CharacterAbility ability : getDataObject().getAbilities()) {
        // A later ability with the same id replaces an earlier one in the index.
        abilityMap.put(ability.getId(), ability);
      }
    }
  }

  public CharacterAbility getAbility(final String id) {
    return abilityMap.get(id);
  }

  public List<CharacterAbility> getAbilities() {
    // Copies the loaded list, so it keeps the file order and any duplicate ids that the index
    // collapsed.
    return new ArrayList<CharacterAbility>(getDataObject().getAbilities());
  }
}

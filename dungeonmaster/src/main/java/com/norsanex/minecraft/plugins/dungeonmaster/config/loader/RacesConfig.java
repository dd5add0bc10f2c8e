/*
 * Loads the races file and indexes races by id; lookups and the full list both come from that
 * index.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.config.loader;

import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterRace;
import com.norsanex.minecraft.plugins.dungeonmaster.io.JsonConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RacesConfig extends JsonConfiguration<Races> {

  private Map<String, CharacterRace> raceMap = new HashMap<String, CharacterRace>();

  public RacesConfig(String configFileName) {
    super(configFileName);
  }

  @Override
  protected void postLoad() {
    super.postLoad();

    // With no loaded data the index stays empty, so getRace returns null and getRaces returns an
    // empty list.
    if (getDataObject() != null) {
      // build a hash map for easier retrieval by race id
      for (CharacterRace item : getDataObject().getRaces()) {
        raceMap.put(item.getId(), item);
      }
    }
  }

  public CharacterRace getRace(final String id) {
    return raceMap.get(id);
  }

  public List<CharacterRace> getRaces() {
    // A fresh list built from the index: duplicate ids are collapsed to the last race, and the
    // order follows HashMap iteration.
    return new ArrayList<CharacterRace>(raceMap.values());
  }
}

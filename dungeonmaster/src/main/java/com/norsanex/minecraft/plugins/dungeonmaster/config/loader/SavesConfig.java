/*
 * Loads the saves file and indexes saves by id for lookup; the full list is copied straight from
 * the loaded data.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.config.loader;

import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterSave;
import com.norsanex.minecraft.plugins.dungeonmaster.io.JsonConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SavesConfig extends JsonConfiguration<Saves> {

  private Map<String, CharacterSave> saveMap = new HashMap<String, CharacterSave>();

  public SavesConfig(String configFileName) {
    super(configFileName);
  }

  @Override
  protected void postLoad() {
    super.postLoad();

    if (getDataObject() != null) {
      // build a hash map for easier retrieval by save id
      for (CharacterSave save : getDataObject().getSaves()) {
        // A repeated id keeps only the last save in the index.
        saveMap.put(save.getId(), save);
      }
    }
  }

  public CharacterSave getSave(String id) {
    return saveMap.get(id);
  }

  public List<CharacterSave> getSaves() {
    // Copies the loaded list, so file order and duplicate ids are kept, unlike getSave, which sees
    // only the last save for each id.
    return new ArrayList<CharacterSave>(getDataObject().getSaves());
  }
}

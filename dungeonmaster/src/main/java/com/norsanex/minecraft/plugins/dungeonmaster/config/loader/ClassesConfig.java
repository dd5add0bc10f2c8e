/*
 * Loads the classes file and indexes classes by id; both single lookups and the full list come
 * from that index.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.config.loader;

import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterClass;
import com.norsanex.minecraft.plugins.dungeonmaster.io.JsonConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassesConfig extends JsonConfiguration<Classes> {

  private Map<String, CharacterClass> classMap = new HashMap<String, CharacterClass>();

  public ClassesConfig(final String configFileName) {
    super(configFileName);
  }

  @Override
  protected void postLoad() {
    super.postLoad();

    if (getDataObject() != null) {
      // build a hash map for easier retrieval by class id
      for (CharacterClass item : getDataObject().getClasses()) {
        // A repeated id keeps only the last class.
        classMap.put(item.getId(), item);
      }
    }
  }

  public CharacterClass getClass(final String id) {
    return classMap.get(id);
  }

  public List<CharacterClass> getClasses() {
    // Built from the index, so duplicates are already collapsed and the order follows HashMap
    // iteration, not the file; each call returns a fresh list.
    return new ArrayList<CharacterClass>(classMap.values());
  }
}

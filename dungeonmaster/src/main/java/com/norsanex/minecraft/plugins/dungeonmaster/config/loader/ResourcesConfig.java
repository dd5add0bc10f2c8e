/*
 * Loads the messages file and returns messages by key with colour codes converted.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.config.loader;

import com.norsanex.minecraft.plugins.dungeonmaster.io.JsonConfiguration;

public class ResourcesConfig extends JsonConfiguration<Resources> {

  public ResourcesConfig(final String configFileName) {
    super(configFileName);
  }

  public String getResource(final String key) {
    String value = getDataObject().getMessages().get(key);
    
    // Rewrites each ampersand followed by a hex digit or a letter from L to O, in either case, as
    // the section sign followed by that same character, so "&aHi" becomes "§aHi".
    if (value != null) {
      // convert the colour codes
      return value.replaceAll("(&([A-Fa-f0-9L-Ol-o]))", "\u00A7$2");
    }
    
    // A missing key returns null.
    return value;
  }
}

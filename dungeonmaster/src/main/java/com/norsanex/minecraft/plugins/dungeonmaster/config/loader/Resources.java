package com.norsanex.minecraft.plugins.dungeonmaster.config.loader;

import java.util.Map;

/**
 * Data holder for the resources file: every message by its key.
 */
public class Resources {

  /**
   * Null when the file has no messages entry; an unknown key gives null.
   */
  private Map<String, String> messages;

  public Map<String, String> getMessages() {
    return messages;
  }
}

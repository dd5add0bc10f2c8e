/*
 * Loads the settings file and reads the loaded Settings object on every call to return each
 * setting.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.config.loader;

import com.norsanex.minecraft.plugins.dungeonmaster.io.JsonConfiguration;

public class SettingsConfig extends JsonConfiguration<Settings> {

  public SettingsConfig(final String configFileName) {
    super(configFileName);
  }

  /**
   * Adds nothing to the base behaviour and builds no index, since each setting is read directly.
   */
  @Override
  protected void postLoad() {
    super.postLoad();
  }

  public boolean isLoggingDebug() {
    return getDataObject().isLoggingDebug();
  }
  
  public boolean isLoggingDebugVerbose() {
    return getDataObject().isLoggingDebugVerbose();
  }

  public int getGlobalCombatProximity() {
    return getDataObject().getGlobalCombatProximity();
  }

  public int getRegenPerSecond() {
    return getDataObject().getRegenPerSecond();
  }
}

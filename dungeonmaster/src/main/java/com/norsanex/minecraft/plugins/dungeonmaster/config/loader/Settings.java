/*
 * Holds the general plugin settings: a per-second regen value, a global combat proximity and two
 * debug logging flags.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.config.loader;

public class Settings {

  /**
   * Fields that are never set read as 0 or false, the Java defaults.
   */
  private int regenPerSecond;
  private int globalCombatProximity;
  private boolean loggingDebug;
  private boolean loggingDebugVerbose;

  public boolean isLoggingDebug() {
    return loggingDebug;
  }

  public void setLoggingDebug(boolean loggingDebug) {
    this.loggingDebug = loggingDebug;
  }

  public int getGlobalCombatProximity() {
    return globalCombatProximity;
  }

  public void setGlobalCombatProximity(int globalCombatProximity) {
    this.globalCombatProximity = globalCombatProximity;
  }

  public int getRegenPerSecond() {
    return regenPerSecond;
  }

  public void setRegenPerSecond(int regenPerSecond) {
    this.regenPerSecond = regenPerSecond;
  }

  public boolean isLoggingDebugVerbose() {
    return loggingDebugVerbose;
  }

  public void setLoggingDebugVerbose(boolean loggingDebugVerbose) {
    this.loggingDebugVerbose = loggingDebugVerbose;
  }
}

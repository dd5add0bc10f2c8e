/*
 * Loads the plugin's JSON configuration files once and acts as the single access point for
 * settings, messages and game data lookups. The only instance is created eagerly when the class is
 * initialized. Its constructor reads nine files from the plugin folder in a fixed order, so that
 * folder must already be resolvable the first time the class is touched. Each accessor delegates
 * to the matching loader, so a lookup by id, block id or level number returns whatever that
 * loader's index holds. This class offers no way to reload the files after construction.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.config;

import com.norsanex.minecraft.plugins.dungeonmaster.DungeonMasterPlugin;
import com.norsanex.minecraft.plugins.dungeonmaster.config.loader.AbilitiesConfig;
import com.norsanex.minecraft.plugins.dungeonmaster.config.loader.ClassesConfig;
import com.norsanex.minecraft.plugins.dungeonmaster.config.loader.GearConfig;
import com.norsanex.minecraft.plugins.dungeonmaster.config.loader.LevelsConfig;
import com.norsanex.minecraft.plugins.dungeonmaster.config.loader.RacesConfig;
import com.norsanex.minecraft.plugins.dungeonmaster.config.loader.ResourcesConfig;
import com.norsanex.minecraft.plugins.dungeonmaster.config.loader.SavesConfig;
import com.norsanex.minecraft.plugins.dungeonmaster.config.loader.SettingsConfig;
import com.norsanex.minecraft.plugins.dungeonmaster.config.loader.WeaponsConfig;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterAbility;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterClass;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterItem;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterRace;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.CharacterSave;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.Level;

import java.util.List;

public class PluginConfigurations {

  // config objects
  private final SettingsConfig settingsConfig;
  private final ResourcesConfig resourcesConfig;
  private final AbilitiesConfig abilitiesConfig;
  private final ClassesConfig classesConfig;
  private final GearConfig gearConfig;
  private final LevelsConfig levelsConfig;
  private final RacesConfig racesConfig;
  private final SavesConfig savesConfig;
  private final WeaponsConfig weaponsConfig;

  // singleton holder
  private final static PluginConfigurations SINGLETON = new PluginConfigurations();

  public static PluginConfigurations getInstance() {
    return SINGLETON;
  }

  /**
   * Each loader is built with a path under the plugin folder and loaded at once. The fields are
   * final, so every one must be assigned here.
   */
  private PluginConfigurations() {
    // load plugin settings configuration
    this.settingsConfig = new SettingsConfig(DungeonMasterPlugin.getPluginFolder() + "/config.json");
    settingsConfig.loadConfig();

    // load plugin message/resource configuration
    this.resourcesConfig = new ResourcesConfig(DungeonMasterPlugin.getPluginFolder() + "/resources.json");
    resourcesConfig.loadConfig();

    // load plugin abilities configuration
    this.abilitiesConfig = new AbilitiesConfig(DungeonMasterPlugin.getPluginFolder() + "/abilities.json");
    abilitiesConfig.loadConfig();

    // load plugin classes configuration
    this.classesConfig = new ClassesConfig(DungeonMasterPlugin.getPluginFolder() + "/classes.json");
    classesConfig.loadConfig();

    // load plugin gear configuration
    this.gearConfig = new GearConfig(DungeonMasterPlugin.getPluginFolder() + "/gear.json");
    gearConfig.loadConfig();

    // load plugin levels configuration
    this.levelsConfig = new LevelsConfig(DungeonMasterPlugin.getPluginFolder() + "/levels.json");
    levelsConfig.loadConfig();

    // load plugin races configuration
    this.racesConfig = new RacesConfig(DungeonMasterPlugin.getPluginFolder() + "/races.json");
    racesConfig.loadConfig();

    // load plugin saves configuration
    this.savesConfig = new SavesConfig(DungeonMasterPlugin.getPluginFolder() + "/saves.json");
    savesConfig.loadConfig();

    // load plugin weapons configuration
    this.weaponsConfig = new WeaponsConfig(DungeonMasterPlugin.getPluginFolder() + "/weapons.json");
    weaponsConfig.loadConfig();
  }

  public ResourcesConfig getResources() {
    return resourcesConfig;
  }

  /**
   * Returns the message for the key with its ampersand colour codes converted, or null when the
   * key is absent.
   */
  public String getResource(final String key) {
    return resourcesConfig.getResource(key);
  }

  public boolean isLoggingDebug() {
    return settingsConfig.isLoggingDebug();
  }

  public boolean isLoggingDebugVerbose() {
    return settingsConfig.isLoggingDebugVerbose();
  }

  public int getGlobalCombatProximity() {
    return settingsConfig.getGlobalCombatProximity();
  }

  public int getRegenPerSecond() {
    return settingsConfig.getRegenPerSecond();
  }

  public CharacterAbility getAbility(final String id) {
    return abilitiesConfig.getAbility(id);
  }

  public List<CharacterAbility> getAbilities() {
    return abilitiesConfig.getAbilities();
  }

  /**
   * Takes a String, so it overloads rather than overrides the no-argument Object.getClass().
   */
  public CharacterClass getClass(final String id) {
    return classesConfig.getClass(id);
  }

  public List<CharacterClass> getClasses() {
    return classesConfig.getClasses();
  }

  /**
   * Each gear slot has its own block-id index, so one block id can map to different items in
   * different slots.
   */
  public CharacterItem getChestplate(final Integer blockId) {
    return gearConfig.getChestplate(blockId);
  }

  public CharacterItem getHelmet(final Integer blockId) {
    return gearConfig.getHelmet(blockId);
  }

  public CharacterItem getLeggings(final Integer blockId) {
    return gearConfig.getLeggings(blockId);
  }

  public CharacterItem getBoots(final Integer blockId) {
    return gearConfig.getBoots(blockId);
  }

  public CharacterItem getWeapon(final Integer blockId) {
    return weaponsConfig.getWeapon(blockId);
  }

  /**
   * Returns null for a level number that is not in the levels file.
   */
  public Level getLevel(Integer levelNumber) {
    return levelsConfig.getLevel(levelNumber);
  }

  public CharacterRace getRace(String id) {
    return racesConfig.getRace(id);
  }

  public List<CharacterRace> getRaces() {
    return racesConfig.getRaces();
  }

  public CharacterSave getSave(String id) {
    return savesConfig.getSave(id);
  }

  public List<CharacterSave> getSaves() {
    return savesConfig.getSaves();
  }
}

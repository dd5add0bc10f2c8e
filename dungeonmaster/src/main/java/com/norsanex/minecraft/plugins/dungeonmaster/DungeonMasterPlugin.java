/*
 * Bootstraps the plugin: on enable it copies any missing default data files into the data folder
 * and starts the Vault integration. Only if Vault reports enabled does it wire one dispatcher per
 * top-level command, register the join, quit and gear listeners, and start metrics. The
 * constructor records the instance in a static field, so getPluginFolder can reach the data folder
 * from static code without holding a plugin reference.
 */
package com.norsanex.minecraft.plugins.dungeonmaster;

import com.norsanex.minecraft.plugins.dungeonmaster.command.dispatch.attack.AttackDispatcher;
import com.norsanex.minecraft.plugins.dungeonmaster.command.dispatch.character.CharacterDispatcher;
import com.norsanex.minecraft.plugins.dungeonmaster.command.dispatch.dungeonmaster.DungeonMasterDispatcher;
import com.norsanex.minecraft.plugins.dungeonmaster.command.dispatch.party.PartyDispatcher;
import com.norsanex.minecraft.plugins.dungeonmaster.command.dispatch.roll.RollDispatcher;
import com.norsanex.minecraft.plugins.dungeonmaster.integration.VaultIntegration;
import com.norsanex.minecraft.plugins.dungeonmaster.listener.PlayerGearListener;
import com.norsanex.minecraft.plugins.dungeonmaster.listener.PlayerJoinListener;
import com.norsanex.minecraft.plugins.dungeonmaster.listener.PlayerQuitListener;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * This is the main plugin class.
 * 
 */
public class DungeonMasterPlugin extends JavaPlugin {

  /**
   * Logs go to the shared server logger rather than the plugin's own, so each message builds its
   * own name-and-version prefix.
   */
  private final Logger logger = Logger.getLogger("Minecraft");
  /**
   * Set by the constructor; getPluginFolder dereferences it, so it must not be called before the
   * server has constructed the plugin.
   */
  private static DungeonMasterPlugin instance;
  private Metrics metrics;

  public DungeonMasterPlugin() {
    super();
    instance = this;
  }

  public void onEnable() {
    PluginDescriptionFile pdfFile = this.getDescription();

    // Load the configurations
    loadConfigurations();

    // Try to initialize the Vault integration
    VaultIntegration.getInstance().initialize(this);
    // When Vault is unavailable, enabling stops here, before any executor, listener or metrics is
    // set up, so none of the plugin's commands reach a dispatcher.
    if (!VaultIntegration.getInstance().isEnabled()) {
      logger.info("[" + pdfFile.getName() + "] v" + pdfFile.getVersion() + " has been disabled.");
      return;
    }

    // Enable the commands
    DungeonMasterDispatcher dmDispatcher = new DungeonMasterDispatcher(this);
    // Each dispatcher names its command through its command type, e.g. the dungeonmaster constant
    // gives "dungeonmaster"; that name must be declared in the plugin description or getCommand
    // returns null.
    this.getCommand(dmDispatcher.getCommandType().toString()).setExecutor(dmDispatcher);

    RollDispatcher rollDispatcher = new RollDispatcher(this);
    this.getCommand(rollDispatcher.getCommandType().toString()).setExecutor(rollDispatcher);

    AttackDispatcher attackDispatcher = new AttackDispatcher(this);
    this.getCommand(attackDispatcher.getCommandType().toString()).setExecutor(attackDispatcher);

    CharacterDispatcher characterDispatcher = new CharacterDispatcher(this);
    this.getCommand(characterDispatcher.getCommandType().toString()).setExecutor(
        characterDispatcher);

    PartyDispatcher partyDispatcher = new PartyDispatcher(this);
    this.getCommand(partyDispatcher.getCommandType().toString()).setExecutor(partyDispatcher);

    // Register all the listeners
    this.getServer().getPluginManager().registerEvents(new PlayerJoinListener(), this);
    this.getServer().getPluginManager().registerEvents(new PlayerQuitListener(), this);
    this.getServer().getPluginManager().registerEvents(new PlayerGearListener(), this);

    // Metrics.
    try {
      // A metrics failure is only logged, and the rest of the plugin stays enabled.
      metrics = new Metrics(this);
      metrics.start();
    } catch (IOException e) {
      logger.log(Level.WARNING, "Error while enabling Metrics.");
    }

    logger.info("[" + pdfFile.getName() + "] v" + pdfFile.getVersion() + " has been enabled.");
  }

  /**
   * Writes each default data file into the data folder where it is absent; the files are read when
   * the configurations are first asked for.
   */
  public void loadConfigurations() {
    // Each name must also exist as a resource in the plugin jar for saveResource to copy it.
    String[] defaultFiles = {"config.json", "resources.json", "abilities.json", "classes.json",
        "gear.json", "levels.json", "races.json", "saves.json", "weapons.json"};
    for (String defaultFile : defaultFiles) {
      // Existing files are never overwritten, so edits a server owner made to them survive
      // restarts; deleting a file restores its default on the next enable.
      if (!new File(getDataFolder(), defaultFile).exists()) {
        saveResource(defaultFile, false);
      }
    }
  }

  public void onDisable() {
    PluginDescriptionFile pdfFile = this.getDescription();
    logger.info("[" + pdfFile.getName() + "] has been disabled.");
  }

  public static File getPluginFolder() {
    return instance.getDataFolder();
  }

}

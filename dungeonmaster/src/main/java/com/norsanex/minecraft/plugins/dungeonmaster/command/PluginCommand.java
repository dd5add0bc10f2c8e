/*
 * Base for individual commands that records the command's own type and the type of the dispatcher
 * command it sits under. Both permission checks pass that pair to VaultIntegration, so the same
 * command type can carry separate permissions under different parents. Subclasses still supply run
 * and help.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.command;

import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.SenderNotPlayerException;
import com.norsanex.minecraft.plugins.dungeonmaster.config.settings.IPluginSettings;
import com.norsanex.minecraft.plugins.dungeonmaster.integration.VaultIntegration;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Defines a base for a plugin's command.
 * 
 */
public abstract class PluginCommand<T extends IPluginSettings> implements IPluginCommand<T> {

  private ICommandType parentCommandType;
  private ICommandType commandType;

  protected PluginCommand(ICommandType parentCommandType, ICommandType commandType) {
    super();

    this.parentCommandType = parentCommandType;
    this.commandType = commandType;
  }

  // ==========================================
  // Utility Methods
  // ==========================================

  public void verifySenderAsPlayer(CommandSender sender) throws SenderNotPlayerException {
    // only players are accepted
    if (!(sender instanceof Player)) {
      // PluginDispatcher.onCommand catches this and sends the sender-not-player message instead of
      // running the command.
      throw new SenderNotPlayerException();
    }
  }

  public Player getPlayer(String playerName) {
    // Returns null when no online player matches the name, so callers must check before use.
    return Bukkit.getServer().getPlayer(playerName);
  }

  /**
   * Checked separately from hasCommandPermission, through a different VaultIntegration query with
   * the same type pair.
   */
  public boolean hasCommandPermissionOthers(CommandSender sender) {
    // check to see if the sender has the permissions
    return VaultIntegration.getInstance().hasCommandPermissionOthers(sender, parentCommandType,
        commandType);
  }

  // ==========================================
  // Override Methods
  // ==========================================

  @Override
  public boolean hasCommandPermission(CommandSender sender) {
    // check to see if the sender has the permissions
    return VaultIntegration.getInstance().hasCommandPermission(sender, parentCommandType,
        commandType);
  }

  @Override
  public ICommandType getCommandType() {
    return commandType;
  }

  public ICommandType getParentCommandType() {
    return parentCommandType;
  }

}

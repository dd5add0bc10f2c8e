/*
 * Holds one online player's session state: the stored character, the modifiers derived from it,
 * and the pending wait state that PluginDispatcher consults before running a command. Modifiers
 * are built from the character on construction and published to PlayerManager.
 * updatePlayerModifiers rebuilds and republishes them only when the character reports dirty
 * modifiers or gear was flagged as changed.
 */
package com.norsanex.minecraft.plugins.dungeonmaster;

import com.norsanex.minecraft.plugins.dungeonmaster.command.ICommandType;
import com.norsanex.minecraft.plugins.dungeonmaster.command.IWaitData;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.PlayerNotOnlineException;
import com.norsanex.minecraft.plugins.dungeonmaster.component.player.PlayerManager;
import com.norsanex.minecraft.plugins.dungeonmaster.component.player.PlayerModifiers;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.PlayerCharacter;

/**
 * This class represents a single player of this plugin. It holds the data stored for the player
 * while they are online.
 * 
 */
public class PluginPlayer {

  public enum WaitState {
    notWaiting
  }

  private String playerName;
  private PlayerModifiers playerModifiers;
  private PlayerCharacter character;
  private boolean gearChanged;
  private boolean waitingToAttack;

  private ICommandType waitCommand;
  /**
   * Starts null; PluginDispatcher treats null the same as notWaiting and runs any requested
   * command.
   */
  private WaitState waitState;

  private IWaitData waitData;

  public PluginPlayer(PlayerCharacter character) throws PlayerNotOnlineException {
    this.character = character;

    this.playerName = character.getPlayerName();

    this.playerModifiers = new PlayerModifiers(character);

    // update the cross-reference in the static player manager
    PlayerManager.updatePlayerModifiers(playerName, playerModifiers, character);
  }

  public void setWaitCommand(ICommandType waitCommand) {
    this.waitCommand = waitCommand;
  }

  public ICommandType getWaitCommand() {
    return waitCommand;
  }

  public WaitState getWaitState() {
    return waitState;
  }

  public void setWaitState(WaitState waitState) {
    this.waitState = waitState;
  }

  /**
   * The cast is unchecked: the caller picks U, and if the stored data is another IWaitData type,
   * the ClassCastException surfaces where the result is assigned, not here.
   */
  @SuppressWarnings("unchecked")
  public <U extends IWaitData> U getWaitData() {
    return (U) waitData;
  }

  public <U extends IWaitData> void setWaitData(U waitData) {
    this.waitData = waitData;
  }

  // ==========================================
  // Getters/Setters
  // ==========================================

  public String getName() {
    return playerName;
  }

  public PlayerCharacter getCharacter() {
    return character;
  }

  public PlayerModifiers getPlayerModifiers() {
    return playerModifiers;
  }

  public boolean isWaitingToAttack() {
    return this.waitingToAttack;
  }

  public void setWaitingToAttack(boolean waitingToAttack) {
    this.waitingToAttack = waitingToAttack;
  }

  public void updatePlayerModifiers() throws PlayerNotOnlineException {
    // Rebuilds only when something changed; otherwise the existing modifiers and the PlayerManager
    // entry are kept.
    if (character.hasDirtyModifiers() || gearChanged) {
      this.playerModifiers = new PlayerModifiers(character);

      // update the cross-reference in the static player manager
      PlayerManager.updatePlayerModifiers(playerName, playerModifiers, character);
      // Flags are cleared only after the rebuild and publish succeed, so if either throws, the
      // flags stay set and the next call retries.
      character.clearDirtyModifiers();
      gearChanged = false;
    }
  }

  /**
   * Setting true forces the next updatePlayerModifiers call to rebuild even when the character
   * reports no dirty modifiers.
   */
  public void setGearChanged(boolean gearChanged) {
    this.gearChanged = gearChanged;
  }

}

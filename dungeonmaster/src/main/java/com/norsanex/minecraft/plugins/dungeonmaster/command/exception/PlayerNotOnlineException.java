package com.norsanex.minecraft.plugins.dungeonmaster.command.exception;

/**
 * This exception occurs when specifying a player that is not online.
 */
public class PlayerNotOnlineException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Keeps the player name so the message can say who is offline.
     */
    private String playerName;

    public PlayerNotOnlineException(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerName() {
        return playerName;
    }

}

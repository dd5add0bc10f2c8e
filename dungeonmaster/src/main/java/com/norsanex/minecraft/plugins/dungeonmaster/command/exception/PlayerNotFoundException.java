package com.norsanex.minecraft.plugins.dungeonmaster.command.exception;

/**
 * This exception occurs when specifying a player name that does not exist.
 */
public class PlayerNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Keeps the searched name so the message can echo what the sender typed.
     */
    private String playerName;

    public PlayerNotFoundException(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerName() {
        return playerName;
    }

}

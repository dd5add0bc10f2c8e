package com.norsanex.minecraft.plugins.dungeonmaster.command.exception;

/**
 * This exception occurs when a command sender was not a player, but is required to be
 */
public class SenderNotPlayerException extends Exception {

    /**
     * Carries no data; raised when a console or other non player sender runs a player only
     * command.
     */
    private static final long serialVersionUID = 1L;
}

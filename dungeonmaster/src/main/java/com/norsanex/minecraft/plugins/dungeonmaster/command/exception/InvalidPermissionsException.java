package com.norsanex.minecraft.plugins.dungeonmaster.command.exception;

/**
 * This exception occurs when a player does not have a permission to perform a command.
 */
public class InvalidPermissionsException extends Exception {

    /**
     * Carries no data; the command that failed the permission check is known to the caller.
     */
    private static final long serialVersionUID = 1L;

}

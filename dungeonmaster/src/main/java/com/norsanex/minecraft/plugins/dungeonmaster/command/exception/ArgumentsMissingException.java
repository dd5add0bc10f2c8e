package com.norsanex.minecraft.plugins.dungeonmaster.command.exception;

/**
 * This exception occurs when the parser believes the command is missing arguments
 */
public class ArgumentsMissingException extends Exception {

    /**
     * Thrown without a message; callers only need the type to know arguments are missing.
     */
    private static final long serialVersionUID = 1L;
}

package com.norsanex.minecraft.plugins.dungeonmaster.command.exception;

/**
 * This exception occurs when the parser encounters an invalid character class type.
 */
public class InvalidCharacterClassException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Keeps the rejected class name so the handler can report exactly what was typed.
     */
    private String className;

    public InvalidCharacterClassException(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

}

package com.norsanex.minecraft.plugins.dungeonmaster.command.exception;

/**
 * This exception occurs when the parser encounters an invalid character race type.
 */
public class InvalidCharacterRaceException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Keeps the rejected race name so the handler can report exactly what was typed.
     */
    private String raceName;

    public InvalidCharacterRaceException(String raceName) {
        this.raceName = raceName;
    }

    public String getRaceName() {
        return raceName;
    }

}

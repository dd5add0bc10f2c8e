package com.norsanex.minecraft.plugins.dungeonmaster.command.dispatch.character;

import com.norsanex.minecraft.plugins.dungeonmaster.command.ICommandType;

import java.util.Arrays;

/**
 * The sub-commands of /character. The lower-case names are the words a player types and part of the
 * permission nodes.
 */
public enum CharacterCommandType implements ICommandType {
    help, races, classes, abilities, saves, create, delete, modify, raise, sleep, view;

    /**
     * The match is exact and case-sensitive: "view" matches, "View" does not.
     */
    public static boolean contains(String commandName) {
        return Arrays.stream(values()).anyMatch(commandType -> commandType.name().equals(commandName));
    }
}

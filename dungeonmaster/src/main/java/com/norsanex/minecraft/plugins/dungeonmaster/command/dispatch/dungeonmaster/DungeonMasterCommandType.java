package com.norsanex.minecraft.plugins.dungeonmaster.command.dispatch.dungeonmaster;

import com.norsanex.minecraft.plugins.dungeonmaster.command.ICommandType;

import java.util.Arrays;

/**
 * The sub-commands of /dungeonmaster. The lower-case names are the words a player types and part of the
 * permission nodes.
 */
public enum DungeonMasterCommandType implements ICommandType {
    help;

    /**
     * This is an exact, case-sensitive match on the constant name, so "help" returns true and
     * "Help" returns false.
     */
    public static boolean contains(String commandName) {
        return Arrays.stream(values()).anyMatch(commandType -> commandType.name().equals(commandName));
    }
}

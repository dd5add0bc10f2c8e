package com.norsanex.minecraft.plugins.dungeonmaster.command.dispatch.roll;

import com.norsanex.minecraft.plugins.dungeonmaster.command.ICommandType;

import java.util.Arrays;

/**
 * The sub-commands of /roll; basic is the root command that takes the dice when no sub-command is
 * named. The lower-case names are the words a player types and part of the permission nodes.
 */
public enum RollCommandType implements ICommandType {
    help, basic, secret, ability, save, skill;

    /**
     * Matches the exact constant name, case-sensitively, so callers lowercase the input first. A
     * null name matches nothing and returns false.
     */
    public static boolean contains(String commandName) {
        return Arrays.stream(values()).anyMatch(commandType -> commandType.name().equals(commandName));
    }
}

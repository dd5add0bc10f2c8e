package com.norsanex.minecraft.plugins.dungeonmaster.command.dispatch.attack;

import com.norsanex.minecraft.plugins.dungeonmaster.command.ICommandType;

import java.util.Arrays;

/**
 * The sub-commands of /attack; player is the root command that takes the defender and the dice.
 * The lower-case names are the words a player types and part of the permission nodes.
 */
public enum AttackCommandType implements ICommandType {
    help, player;

    /**
     * The match is exact and case-sensitive: "help" matches, "Help" does not.
     */
    public static boolean contains(String commandName) {
        return Arrays.stream(values()).anyMatch(commandType -> commandType.name().equals(commandName));
    }
}

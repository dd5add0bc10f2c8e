package com.norsanex.minecraft.plugins.dungeonmaster.command.dispatch.party;

import com.norsanex.minecraft.plugins.dungeonmaster.command.ICommandType;

import java.util.Arrays;

/**
 * The sub-commands of /party. The lower-case names are the words a player types and part of the
 * permission nodes.
 */
public enum PartyCommandType implements ICommandType {
    help, create, join, leave, list, chat, members, disband, setxp, xp, sethp, hp, stats, skills, skillmod, skilldc, skilladd, skillrem;

    /**
     * Matches the exact constant name and is case-sensitive, so "stats" is found and "Stats" is
     * not.
     */
    public static boolean contains(String commandName) {
        return Arrays.stream(values()).anyMatch(commandType -> commandType.name().equals(commandName));
    }
}

package com.norsanex.minecraft.plugins.dungeonmaster.help;

import com.norsanex.minecraft.plugins.dungeonmaster.command.ICommandType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;

/**
 * The help pages of each parent command, in the order they were added.
 */
public class HelpBook {

    /**
     * HelpMessage uses these three colors, in order, for the command, the arguments and the
     * description.
     */
    public static final ChatColor COMMAND_COLOR = ChatColor.GOLD;

    public static final ChatColor ARGUMENTS_COLOR = ChatColor.YELLOW;

    public static final ChatColor DESCRIPTION_COLOR = ChatColor.WHITE;

    /**
     * Static, so pages added by any caller are shared and last as long as the class is loaded.
     */
    private static final Map<ICommandType, List<HelpPage>> pages = new HashMap<ICommandType, List<HelpPage>>();

    /**
     * Adds a page after the pages the parent command already has.
     */
    public static void addPage(ICommandType parentCommand, HelpPage page) {
        // The list is created on the first page for a parent command.
        pages.computeIfAbsent(parentCommand, key -> new ArrayList<HelpPage>()).add(page);
    }

    /**
     * The parent command's pages; empty when it has none.
     */
    public static List<HelpPage> getPages(ICommandType parentCommand) {
        // The empty default is a new list that is not stored, so adding to it registers nothing.
        return pages.getOrDefault(parentCommand, new ArrayList<HelpPage>());
    }
}

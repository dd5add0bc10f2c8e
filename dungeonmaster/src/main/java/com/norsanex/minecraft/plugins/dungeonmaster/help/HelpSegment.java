/*
 * Groups the help entries of one command type in the order they are added; CommandHelp sends a
 * page's segments entry by entry. getEntries returns the live list, so adding to it changes the
 * segment.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.help;

import com.norsanex.minecraft.plugins.dungeonmaster.command.ICommandType;

import java.util.ArrayList;
import java.util.List;

/**
 * The help entries of one command.
 */
public class HelpSegment {

    private ICommandType commandType;

    private List<IHelpEntry> entries = new ArrayList<IHelpEntry>();

    public HelpSegment(ICommandType commandType) {
        this.commandType = commandType;
    }

    public void addEntry(IHelpEntry entry) {
        entries.add(entry);
    }

    public List<IHelpEntry> getEntries() {
        return entries;
    }

    public ICommandType getCommandType() {
        return commandType;
    }
}

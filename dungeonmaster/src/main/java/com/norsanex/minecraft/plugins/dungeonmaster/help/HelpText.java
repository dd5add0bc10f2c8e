package com.norsanex.minecraft.plugins.dungeonmaster.help;

/**
 * A line of help text
 */
public class HelpText implements IHelpEntry {

    // The help text segment
    private String text;

    /**
     * Text Help Segment.
     * 
     * @param text the text for the help segment object
     */
    public HelpText(String text) {
        this.text = text;
    }

    @Override
    public String display() {
        // Each line begins with the description colour and a space ahead of the text.
        return HelpBook.DESCRIPTION_COLOR + " " + text;
    }
}

package com.norsanex.minecraft.plugins.dungeonmaster.help;

/**
 * Represents any statics help segments.
 */
public interface IHelpEntry {

    /**
     * Display the help
     * 
     * @return the formatted help text
     */
    public String display();
}

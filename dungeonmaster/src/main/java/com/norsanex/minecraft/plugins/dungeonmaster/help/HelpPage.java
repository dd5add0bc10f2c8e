package com.norsanex.minecraft.plugins.dungeonmaster.help;

import java.util.ArrayList;
import java.util.List;

/**
 * Help page for the book.
 */
public class HelpPage {

    // Page title
    private String title;

    /**
     * Default constructor.
     */
    public HelpPage() {
        // An empty title rather than null, so getTitle never returns null for this constructor.
        title = "";
    }

    /**
     * Constructor.
     * 
     * @param title Set the help page title
     */
    public HelpPage(String title) {
        this.title = title;
    }

    /**
     * Help segment for the page.
     */
    private List<HelpSegment> segments = new ArrayList<HelpSegment>();

    /**
     * @return The list of segments for the help page
     */
    public List<HelpSegment> getSegments() {
        // The live list is returned, so a caller's changes alter this page.
        return segments;
    }

    /**
     * Add a segment to this page of the help book
     */
    public void addSegment(HelpSegment segment) {
        segments.add(segment);
    }

    /**
     * @return The help page title
     */
    public String getTitle() {
        return title;
    }
}

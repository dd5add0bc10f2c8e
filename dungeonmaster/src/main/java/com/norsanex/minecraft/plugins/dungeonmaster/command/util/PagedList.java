package com.norsanex.minecraft.plugins.dungeonmaster.command.util;

import java.util.List;

/**
 * This utility will return a paged list of entries.
 */
public class PagedList {

    public static class PagedItems<T> {
        public List<T> items;
        public int numFullPages;
    }

    /**
     * This will return one page of the given items
     * 
     * @param items The items to page
     * @param pageNumber The page to display, starting at 1
     * @param maxPerPage The number of items per page
     * @return The page count and the items of the page; the items stay null when the page starts past the end
     */
    public static <U> PagedItems<U> getPagedList(List<U> items, int pageNumber, int maxPerPage) {

        PagedItems<U> pagedItems = new PagedItems<U>();

        // Rounds the page count up: 25 items at 10 per page gives 2 full pages plus a remainder,
        // so 3.
        int numFullPages = items.size() / maxPerPage;
        int numRemainder = items.size() % maxPerPage;

        if (numRemainder > 0) {
            numFullPages++;
        }

        pagedItems.numFullPages = numFullPages;

        // determine where our sub-list will start
        int startIndex = (pageNumber - 1) * maxPerPage;

        // if the start index is not part of the original list, return without a sub list
        if (startIndex > items.size()) {
            // Only a start strictly past the end leaves items null; a start equal to the size
            // yields an empty sub list, for example page 2 of 10 items at 10 per page.
            return pagedItems;
        }

        // determine our stop
        int endIndex = pageNumber * maxPerPage;

        // if the end index is not part of the original list, end after the last item
        if (endIndex > items.size()) {
            // Clamps the last page: 25 items, page 3, 10 per page gives indexes 20 to 25.
            endIndex = items.size();
        }

        // The result is a view of the input list, so changes to that list show through it.
        pagedItems.items = items.subList(startIndex, endIndex);

        return pagedItems;
    }

}

package org.soldalio.newbible.event;

/**
 * Carries the book-name search text for the favourites pages.
 */
public class ChapterSearchEvent {
    private String searchText;

    public ChapterSearchEvent(String searchText) {
        this.searchText = searchText;
    }

    public String getSearchText() {
        return searchText;
    }
}

package org.soldalio.newbible.view.content;

/**
 * Callbacks from the Bible contents toolbar: back, a testament filter change, and a book chosen
 * from the search suggestions.
 */
interface ToolbarListener {
    void onBackClick();
    void onFilterChange();
    void onChapterSelect(long id, String title);
}

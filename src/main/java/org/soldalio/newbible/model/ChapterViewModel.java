package org.soldalio.newbible.model;

import org.soldalio.newbible.dao.model.Chapter;

/**
 * A Bible book with the number of marks made in it, for the favourites list by book.
 */
public class ChapterViewModel {

    private Chapter chapter;
    private int count;

    public ChapterViewModel(Chapter chapter) {
        this.chapter = chapter;
    }

    /**
     * Same book with a new count; the chapter object is shared.
     */
    public ChapterViewModel(ChapterViewModel model, int count) {
        this.chapter = model.getChapter();
        this.count = count;
    }

    public Chapter getChapter() {
        return chapter;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

/*
 * Pairs the CChapterFind whose chapter range is searched with a position, both read back through
 * the getters.
 */
package org.soldalio.newbible.service.db.book.search;

public class SearchModel {
    private CChapterFind valueChapter;
    private int position;

    public SearchModel(CChapterFind value, int position) {
        this.valueChapter = value;
        this.position = position;
    }

    public CChapterFind getValueChapter() {
        return valueChapter;
    }

    public int getPosition() {
        return position;
    }
}

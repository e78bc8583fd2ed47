/*
 * Counts finished units against a total. isComplete needs an exact match, so with allCount 3 it
 * becomes true after the third incrementComplete, and with 0 it is true at once.
 */
package org.soldalio.newbible.service.db.book.search;

public class SearchProgress {
    private int allCount = 0;
    private int completeCount = 0;
    private int position = 0;

    public SearchProgress(int position, int allCount) {
        this.allCount = allCount;
        this.position = position;
    }

    public boolean isComplete() {
        return this.allCount == this.completeCount;
    }

    public void incrementComplete() {
        completeCount++;
    }
}

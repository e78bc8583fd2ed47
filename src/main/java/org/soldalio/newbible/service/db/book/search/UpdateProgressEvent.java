/*
 * Event reporting one step of a search: a CChapterFind result, a value, the current and maximum
 * step counts, and the search's unicId.
 */
package org.soldalio.newbible.service.db.book.search;

public class UpdateProgressEvent {

    private int value = 0;
    private int valueCurrent = 0;
    private int valueMax = 0;
    private CChapterFind valueFind;
    private long unicId = 0;

    public UpdateProgressEvent(int value,int valueCurrent, int valueMax, CChapterFind valueFind, long unicId) {
        this.value = value;
        this.valueFind = valueFind;
        this.valueMax = valueMax;
        this.unicId = unicId;
        this.valueCurrent = valueCurrent;
    }

    public long getUnicId() {
        return unicId;
    }

    public CChapterFind getValueFind() {
        return valueFind;
    }

    public int getValue() {
        return value;
    }

    /**
     * Compares the raw counts, not the one-based number that getText shows.
     */
    public boolean isComplete() {
        return valueCurrent == valueMax;
    }

    /**
     * Shows the current step one-based, so valueCurrent 0 with valueMax 5 reads "1/5".
     */
    public String getText() {
        return (valueCurrent + 1) + "/" + valueMax ;
    }
}

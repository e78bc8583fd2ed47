package org.soldalio.newbible.model;

/**
 * One search history entry: the query and when it was last used (ms). Stored as JSON by
 * SearchHistoryService.
 */
public class SearchText {
    private long time;
    private String text;

    public SearchText(long time, String text) {
        this.time = time;
        this.text = text;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getText() {
        return text;
    }
}

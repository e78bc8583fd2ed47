package org.soldalio.newbible.service.firebase.model;

import org.soldalio.newbible.dao.model.StatPage;

/**
 * Flat sync form of StatPage (Firebase node "statistics"), keyed by the page number: one entry per
 * read page. Missing (null) numbers of the page are stored as 0.
 */
public class StatPageSync {

    private int page;

    private long chapterId;

    // when the page was marked read, ms since the epoch
    private long time;

    private long timeSync;

    public StatPageSync() {
    }

    /**
     * timeSync comes from the caller. The row's local id is not carried over.
     */
    public StatPageSync(StatPage statPage, long timeSync) {
        this.page = statPage.getPage() == null ? 0 : statPage.getPage();
        this.chapterId = statPage.getChapter_id() == null ? 0L : statPage.getChapter_id();
        this.time = statPage.getTime() == null ? 0L : statPage.getTime();
        this.timeSync = timeSync;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public long getChapterId() {
        return chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTimeSync() {
        return timeSync;
    }

    public void setTimeSync(long timeSync) {
        this.timeSync = timeSync;
    }

    /**
     * Same as toDBModel(true): the result is marked as updated by sync.
     */
    public StatPage toDBModel() {
        return toDBModel(true);
    }

    /**
     * A new StatPage without id (the database assigns one); updatedSync becomes its updateSync
     * flag.
     */
    public StatPage toDBModel(boolean updatedSync) {
        StatPage model = new StatPage();
        model.setPage(page);
        model.setChapter_id(chapterId);
        model.setTime(time);
        model.setTimeSync(timeSync);
        model.setUpdateSync(updatedSync);
        return model;
    }
}

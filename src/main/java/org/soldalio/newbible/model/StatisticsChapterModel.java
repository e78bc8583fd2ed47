package org.soldalio.newbible.model;

import org.soldalio.newbible.dao.model.Chapter;

/**
 * Reading progress of one Bible book: pages (chapters) read out of all its pages.
 */
public class StatisticsChapterModel {

    private long id;
    private String title;
    private int mode;
    private int allCount;
    private int readCount;

    public StatisticsChapterModel(Chapter chapter) {
        this.id = chapter.getId() == null ? 0L : chapter.getId();
        this.title = chapter.getTitle();
        this.mode = chapter.getMode() == null ? 0 : chapter.getMode();
        // A book has one page per chapter.
        this.allCount = chapter.getNum() == null ? 0 : chapter.getNum();
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getMode() {
        return mode;
    }

    public int getAllCount() {
        return allCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }
}

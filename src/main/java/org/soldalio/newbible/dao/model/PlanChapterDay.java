/*
 * Plain holder for one plan_chapter_days row, read and written by PlanChapterDayDao. Its only
 * logic is isViewed, which turns the nullable viewed flag into a plain boolean.
 */
package org.soldalio.newbible.dao.model;

/**
 * One chapter to read on a plan day: chapter_order is the 1-based position of the Bible book in
 * the chapters table (ChapterCache.getChapterByOrder), chapter_num the chapter of that book.
 */
public class PlanChapterDay {

    private Long id;
    private Long plan_id;
    private Integer day;
    private Integer chapter_order;
    private Integer chapter_num;
    private Boolean viewed;

    public PlanChapterDay() {
    }

    public PlanChapterDay(Long id) {
        this.id = id;
    }

    /**
     * PlanChapterDayDao.readEntity passes cursor columns offset+0 to offset+5 in this order. day,
     * chapter_order and chapter_num are all Integer, so swapping them would compile but misread
     * rows.
     */
    public PlanChapterDay(Long id, Long plan_id, Integer day, Integer chapter_order, Integer chapter_num, Boolean viewed) {
        this.id = id;
        this.plan_id = plan_id;
        this.day = day;
        this.chapter_order = chapter_order;
        this.chapter_num = chapter_num;
        this.viewed = viewed;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(Long plan_id) {
        this.plan_id = plan_id;
    }

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public Integer getChapter_order() {
        return chapter_order;
    }

    public void setChapter_order(Integer chapter_order) {
        this.chapter_order = chapter_order;
    }

    public Integer getChapter_num() {
        return chapter_num;
    }

    public void setChapter_num(Integer chapter_num) {
        this.chapter_num = chapter_num;
    }

    public Boolean getViewed() {
        return viewed;
    }

    public void setViewed(Boolean viewed) {
        this.viewed = viewed;
    }

    public boolean isViewed() {
        // Null counts as not viewed, so a row whose VIEWED column is NULL behaves like one stored
        // as 0.
        return viewed != null && viewed;
    }

}

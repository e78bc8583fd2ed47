/*
 * Holds one "chapters" row for ChapterDao: an id key plus title, ntitle, num and mode, each boxed
 * so that a SQL NULL reads back as null.
 */
package org.soldalio.newbible.dao.model;

public class Chapter {

    private Long id;
    private String title;
    private String ntitle;
    private Integer num;
    private Integer mode;

    public Chapter() {
    }

    public Chapter(Long id) {
        this.id = id;
    }

    /**
     * Used by ChapterDao.readEntity; the argument order matches the table's column order, and the
     * shorter constructors leave the other fields null.
     */
    public Chapter(Long id, String title, String ntitle, Integer num, Integer mode) {
        this.id = id;
        this.title = title;
        this.ntitle = ntitle;
        this.num = num;
        this.mode = mode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNtitle() {
        return ntitle;
    }

    public void setNtitle(String ntitle) {
        this.ntitle = ntitle;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

}

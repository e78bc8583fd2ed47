/*
 * Holds one row of stat_pages (a page number, a chapter id and a time) in nullable wrapper fields
 * that StatPageDao binds and reads. The sync flags inherited from SyncEntity sit beside these
 * fields but are not among the stored columns.
 */
package org.soldalio.newbible.dao.model;

public class StatPage extends SyncEntity {

    private Long id;
    private Integer page;
    private Long chapter_id;
    private Long time;

    public StatPage() {
    }

    public StatPage(Long id) {
        this.id = id;
    }

    public StatPage(Long id, Integer page, Long chapter_id, Long time) {
        this.id = id;
        this.page = page;
        this.chapter_id = chapter_id;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Long getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(Long chapter_id) {
        this.chapter_id = chapter_id;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

}

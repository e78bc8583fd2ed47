/*
 * Holds one "cchapters" row for CchapterDao: id, parent_id, title and mode are read and written by
 * the DAO, while toolbarTitle and selected live only in memory.
 */
package org.soldalio.newbible.dao.model;

/**
 * A node of the commentary's contents: a book (parent_id 0) or one of its sections.
 */
public class Cchapter {

    private Long id;
    private Long parent_id;
    private String title;
    private Integer mode;

    public Cchapter() {
    }

    public Cchapter(Long id) {
        this.id = id;
    }

    /**
     * Full constructor used by CchapterDao.readEntity; the argument order follows the column
     * order, and any field may be null for a SQL NULL.
     */
    public Cchapter(Long id, Long parent_id, String title, Integer mode) {
        this.id = id;
        this.parent_id = parent_id;
        this.title = title;
        this.mode = mode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getParent_id() {
        return parent_id;
    }

    public void setParent_id(Long parent_id) {
        this.parent_id = parent_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    /** Not persisted: the title shown in the toolbar and the selection in chapter pickers. */
    private String toolbarTitle;
    /**
     * Starts false on each instance, including rows read from the database, since the DAO never
     * sets it.
     */
    private boolean selected;

    public String getToolbarTitle() {
        return toolbarTitle;
    }

    public void setToolbarTitle(String toolbarTitle) {
        this.toolbarTitle = toolbarTitle;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

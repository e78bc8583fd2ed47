package org.soldalio.newbible.model;

/**
 * A Bible book with a check mark, for choosing the books of a daily verse. Mode is the book's
 * testament (1 OT, 2 NT, 3 AP).
 */
public class SelectChapter {
    private long id;
    private String title;
    private int mode;
    private boolean selected;

    public SelectChapter(Long id, String title, Integer mode) {
        this.id = id == null ? 0L : id;
        this.title = title;
        this.mode = mode == null ? 0 : mode;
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

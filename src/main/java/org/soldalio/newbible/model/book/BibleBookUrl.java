package org.soldalio.newbible.model.book;

/**
 * A commentary page linked from Bible verses: the comment's id and its title (a verse range such
 * as "Verses 3-7").
 */
public class BibleBookUrl {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

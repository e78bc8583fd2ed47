/*
 * Holds one commentary page: id, chapter_id, title and text are its stored fields, while
 * bookSpanPositionMap is working state created empty with every instance.
 */
package org.soldalio.newbible.dao.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A commentary page: its section (chapter_id), title and HTML text.
 */
public class Comments {

    private Long id;
    private Long chapter_id;
    private String title;
    private String text;

    public Comments() {
    }

    public Comments(Long id) {
        this.id = id;
    }

    /**
     * Argument order is id, chapter_id, title, text; the other constructors leave those fields
     * null.
     */
    public Comments(Long id, Long chapter_id, String title, String text) {
        this.id = id;
        this.chapter_id = chapter_id;
        this.title = title;
        this.text = text;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(Long chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** Not persisted: the marks on this page by paragraph position. */
    private Map<Integer, List<BookSpan>> bookSpanPositionMap = new HashMap<>();

    /**
     * Hands out the map itself, not a copy, and there is no setter, so callers fill and clear it
     * through this reference.
     */
    public Map<Integer, List<BookSpan>> getBookSpanPositionMap() {
        return bookSpanPositionMap;
    }
}

/*
 * Pairs a BookSpan with display text and a title for one list item, and
 * BookTextViewModelComparator orders these items by the span's date. Instances are read only
 * through getters. The copy constructor gives the copy its own span object, so the copy can be
 * changed without touching the source.
 */
package org.soldalio.newbible.model;

import org.soldalio.newbible.dao.model.BookSpan;

public class BookTextViewModel {

    private BookSpan bookSpan;
    private String text;
    private String title;

    /**
     * Builds a new BookSpan field by field from other's span instead of sharing it, so setters
     * called later on this copy's span leave other's span as it was. Text and title share the same
     * String references, which is harmless because strings are immutable. A null span in other
     * throws NullPointerException at the first getter.
     */
    public BookTextViewModel(BookTextViewModel other) {
        text = other.getText();
        BookSpan bookSpanNew = new BookSpan();
        bookSpanNew.setId(other.getBookSpan().getId());
        bookSpanNew.setComment_id(other.getBookSpan().getComment_id());
        bookSpanNew.setPosition(other.getBookSpan().getPosition());
        bookSpanNew.setDate(other.getBookSpan().getDate());
        bookSpanNew.setStart_position(other.getBookSpan().getStart_position());
        bookSpanNew.setEnd_position(other.getBookSpan().getEnd_position());
        bookSpanNew.setText(other.getBookSpan().getText());
        bookSpanNew.setType_str(other.getBookSpan().getType_str());
        bookSpanNew.setChapter_id(other.getBookSpan().getChapter_id());
        bookSpanNew.setChapter_root_id(other.getBookSpan().getChapter_root_id());
        bookSpanNew.setCommentPosition(other.getBookSpan().getCommentPosition());
        bookSpanNew.setFolder_id(other.getBookSpan().getFolder_id());
        bookSpanNew.setServer_id(other.getBookSpan().getServer_id());
        bookSpanNew.setOffsetPosition(other.getBookSpan().getOffsetPosition());
        bookSpan = bookSpanNew;
        title = other.getTitle();
    }

    public BookTextViewModel(BookSpan bookSpan, String text, String title) {
        this.bookSpan = bookSpan;
        this.text = text;
        this.title = title;
    }

    public BookSpan getBookSpan() {
        return bookSpan;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }
}

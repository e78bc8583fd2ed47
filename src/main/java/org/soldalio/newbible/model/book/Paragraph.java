/*
 * Mutable model of one paragraph: its text, its position, its starting symbol offset, the comment
 * and chapter ids it belongs to, and the BookSpans placed on it. The span list is created lazily,
 * so getBookSpanList never returns null and callers may add to it directly.
 */
package org.soldalio.newbible.model.book;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.BookSpan;

public class Paragraph {

    private String text;
    private int position;
    private int startSymbolPosition;

    private long commentId;

    private long chapterId;

    private long chapterRootId;

    private List<BookSpan> mBookSpanList;


    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setStartSymbolPosition(int startSymbolPosition) {
        this.startSymbolPosition = startSymbolPosition;
    }

    /**
     * Creates and keeps an empty ArrayList on the first call, so additions to the returned list
     * stay in the paragraph.
     */
    public List<BookSpan> getBookSpanList() {
        if (mBookSpanList == null) {
            mBookSpanList = new ArrayList<>();
        }
        return mBookSpanList;
    }

    /**
     * Stores the caller's list itself, so both sides see later changes. Passing null makes the
     * next getBookSpanList call create a fresh empty list.
     */
    public void setBookSpanList(List<BookSpan> bookSpanList) {
        this.mBookSpanList = bookSpanList;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public long getChapterId() {
        return chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public long getChapterRootId() {
        return chapterRootId;
    }

    public void setChapterRootId(long chapterRootId) {
        this.chapterRootId = chapterRootId;
    }

}

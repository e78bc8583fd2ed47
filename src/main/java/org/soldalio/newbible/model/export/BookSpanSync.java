/*
 * Flat sync form of a BookSpan, converting in both directions. The copying constructor reads a
 * BookSpan plus a separate sync time. toDBModel builds a new BookSpan from the fields and sets its
 * update-sync flag. The BookSpan id is not a field here, so it is neither carried out nor
 * restored.
 */
package org.soldalio.newbible.model.export;

import org.soldalio.newbible.dao.model.BookSpan;

public class BookSpanSync {
    private long commentId;        // id параграфа

    private int position;          // позиция в параграфе

    private int startPosition;     // start position

    private int endPosition;     // end position

    private String typeStr;

    private long folderId;

    private long serverId;

    /**
     * Comes from the constructor argument, not from the BookSpan.
     */
    private long timeSync;

    private String text;

    private long chapterId;

    private long chapterRootId;

    private int commentPosition;

    private long date;

    /**
     * Leaves every field at its default zero or null, to be filled through the setters.
     */
    public BookSpanSync() {

    }

    /**
     * Copies each matching BookSpan field one to one; timeSync is the only value not taken from
     * the span.
     */
    public BookSpanSync(BookSpan bookSpan, long timeSync) {
        this.commentId = bookSpan.getComment_id();
        this.position = bookSpan.getPosition();
        this.startPosition = bookSpan.getStart_position();
        this.endPosition = bookSpan.getEnd_position();
        this.typeStr = bookSpan.getType_str();
        this.folderId = bookSpan.getFolder_id();
        this.serverId = bookSpan.getServer_id();
        this.timeSync = timeSync;
        this.text = bookSpan.getText();
        this.chapterId = bookSpan.getChapter_id();
        this.chapterRootId = bookSpan.getChapter_root_id();
        this.commentPosition = bookSpan.getCommentPosition();
        this.date = bookSpan.getDate();
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(int endPosition) {
        this.endPosition = endPosition;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public long getFolderId() {
        return folderId;
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public long getTimeSync() {
        return timeSync;
    }

    public void setTimeSync(long timeSync) {
        this.timeSync = timeSync;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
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

    public int getCommentPosition() {
        return commentPosition;
    }

    public void setCommentPosition(int commentPosition) {
        this.commentPosition = commentPosition;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    /**
     * Defaults the update-sync flag to true.
     */
    public BookSpan toDBModel() {
        return toDBModel(true);
    }

    /**
     * Creates a fresh BookSpan on each call and sets the thirteen fields held here. For example, a
     * span with start 4 and end 12 comes back with start 4 and end 12. BookSpan fields not held
     * here, such as id and offsetPosition, are left unset.
     */
    public BookSpan toDBModel(boolean updatedSync) {
        BookSpan model = new BookSpan();
        model.setComment_id(commentId);
        model.setPosition(position);
        model.setStart_position(startPosition);
        model.setEnd_position(endPosition);
        model.setType_str(typeStr);
        model.setFolder_id(folderId);
        model.setServer_id(serverId);
        model.setTimeSync(timeSync);
        model.setText(text);
        model.setChapter_id(chapterId);
        model.setChapter_root_id(chapterRootId);
        model.setComment_position(commentPosition);
        model.setDate(date);
        // The flag comes only from the argument and is never stored in this object.
        model.setUpdateSync(updatedSync);
        return model;
    }


}

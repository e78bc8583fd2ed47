/*
 * A plain bean with no logic except the note's null guard: a new TextSync stands for a verse with
 * no marks, and clearing a mark means writing its unset value back into the value field. The four
 * marks share no fields, so one mark can be changed, dated or moved to another folder without
 * touching the others. Every getter returns its field as is.
 */
package org.soldalio.newbible.model.export;

/**
 * Flat sync form of one verse's marks (bookmark, highlight, note, underline), keyed by the verse
 * id. Each mark has its own value, date, folder (server id of the folder, -1 = none) and sync date,
 * so the marks are merged independently. Unset marks are -1 (bookmark, highlight, underline) or ""
 * (note); the defaults below are also what Gson keeps for fields missing from stored JSON.
 */
public class TextSync {

    /**
     * The verse id shared by all four marks; stays 0 on a new object until setId is called.
     */
    private long id;

    private int bookmark = -1;
    /**
     * Edit time of the bookmark; 0 on a new object, so an unset bookmark also reads as date 0.
     */
    private long bookmarkDate;
    private long bookmarkFolderId = -1;
    /**
     * When the bookmark was last synced; 0 on a new object. The other three marks repeat this
     * value, date, folder and sync-date pattern.
     */
    private long bookmarkDateSync;

    // highlight colour, -1 = none
    private int highlight = -1;
    /**
     * The date fields of all four marks start at 0; only the value and folder fields have non-zero
     * defaults.
     */
    private long highlightDate;
    private long highlightFolderId = -1;
    private long highlightDateSync;

    /**
     * Starts as "" rather than null, the same unset value that setNote uses.
     */
    private String note = "";
    private long noteDate;
    private long noteFolderId = -1;
    private long noteDateSync;

    private int underline = -1;
    private long underlineDate;
    /**
     * The folder ids of all four marks default to -1, so a new object has no folder on any mark.
     */
    private long underlineFolderId = -1;
    private long underlineDateSync;

    public TextSync() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getBookmark() {
        return bookmark;
    }

    public void setBookmark(int bookmark) {
        this.bookmark = bookmark;
    }

    public long getBookmarkDate() {
        return bookmarkDate;
    }

    public void setBookmarkDate(long bookmarkDate) {
        this.bookmarkDate = bookmarkDate;
    }

    public long getBookmarkFolderId() {
        return bookmarkFolderId;
    }

    public void setBookmarkFolderId(long bookmarkFolderId) {
        this.bookmarkFolderId = bookmarkFolderId;
    }

    public long getBookmarkDateSync() {
        return bookmarkDateSync;
    }

    public void setBookmarkDateSync(long bookmarkDateSync) {
        this.bookmarkDateSync = bookmarkDateSync;
    }

    public int getHighlight() {
        return highlight;
    }

    public void setHighlight(int highlight) {
        this.highlight = highlight;
    }

    public long getHighlightDate() {
        return highlightDate;
    }

    public void setHighlightDate(long highlightDate) {
        this.highlightDate = highlightDate;
    }

    public long getHighlightFolderId() {
        return highlightFolderId;
    }

    public void setHighlightFolderId(long highlightFolderId) {
        this.highlightFolderId = highlightFolderId;
    }

    public long getHighlightDateSync() {
        return highlightDateSync;
    }

    public void setHighlightDateSync(long highlightDateSync) {
        this.highlightDateSync = highlightDateSync;
    }

    /**
     * Never null: a null note is kept as "".
     */
    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        // Example: setNote(null) followed by getNote() gives "", the same as a note that was never
        // set.
        this.note = note == null ? "" : note;
    }

    public long getNoteDate() {
        return noteDate;
    }

    public void setNoteDate(long noteDate) {
        this.noteDate = noteDate;
    }

    public long getNoteFolderId() {
        return noteFolderId;
    }

    public void setNoteFolderId(long noteFolderId) {
        this.noteFolderId = noteFolderId;
    }

    public long getNoteDateSync() {
        return noteDateSync;
    }

    public void setNoteDateSync(long noteDateSync) {
        this.noteDateSync = noteDateSync;
    }

    public int getUnderline() {
        return underline;
    }

    public void setUnderline(int underline) {
        this.underline = underline;
    }

    public long getUnderlineDate() {
        return underlineDate;
    }

    public void setUnderlineDate(long underlineDate) {
        this.underlineDate = underlineDate;
    }

    public long getUnderlineFolderId() {
        return underlineFolderId;
    }

    public void setUnderlineFolderId(long underlineFolderId) {
        this.underlineFolderId = underlineFolderId;
    }

    public long getUnderlineDateSync() {
        return underlineDateSync;
    }

    public void setUnderlineDateSync(long underlineDateSync) {
        this.underlineDateSync = underlineDateSync;
    }
}

/*
 * Holds one row of the texts table in wrapper fields and adds the checks the reader needs: whether
 * the row is a verse, whether each whole-verse mark is set, and how wide the verse-number prefix
 * is. The setActionType overloads set a mark together with its folder id and the current time in
 * milliseconds, while the clear methods pass the entity to TextService. All of these only change
 * fields in memory; persisting them is TextDao's job. Partial-verse marks live in a separate list
 * that is not a column.
 */
package org.soldalio.newbible.dao.model;

import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.service.TextService;
import org.soldalio.newbible.util.ColorUtil.ActionColor;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the Bible text: a verse (head null or 0) or a heading, with the four whole-verse marks
 * (bookmark, underline, highlight colour index, note), each with its folder server id and date.
 */
public class Text {

    private Long id;
    private Long chapter_id;
    private Integer chapter_num;
    private Integer position;
    private Integer rank;
    /**
     * head null or 0 marks a verse; any other value marks a heading row, as isVerse checks.
     */
    private Integer head;
    private String text;
    private Boolean bookmark;
    private Long bookmark_folder_id;
    private Long bookmark_date;
    private Boolean underline;
    private Long underline_folder_id;
    private Long underline_date;
    /**
     * Null or negative means no highlight; otherwise this holds an ActionColor ordinal.
     */
    private Integer highlight;
    private Long highlight_folder_id;
    private Long highlight_date;
    private String note;
    private Long note_folder_id;
    private Long note_date;

    public Text() {
    }

    public Text(Long id) {
        this.id = id;
    }

    /**
     * Parameter order equals the TextDao column order, and TextDao calls this constructor
     * positionally with cursor values. Reordering the parameters would put values into the wrong
     * fields.
     */
    public Text(Long id, Long chapter_id, Integer chapter_num, Integer position, Integer rank, Integer head, String text, Boolean bookmark, Long bookmark_folder_id, Long bookmark_date, Boolean underline, Long underline_folder_id, Long underline_date, Integer highlight, Long highlight_folder_id, Long highlight_date, String note, Long note_folder_id, Long note_date) {
        this.id = id;
        this.chapter_id = chapter_id;
        this.chapter_num = chapter_num;
        this.position = position;
        this.rank = rank;
        this.head = head;
        this.text = text;
        this.bookmark = bookmark;
        this.bookmark_folder_id = bookmark_folder_id;
        this.bookmark_date = bookmark_date;
        this.underline = underline;
        this.underline_folder_id = underline_folder_id;
        this.underline_date = underline_date;
        this.highlight = highlight;
        this.highlight_folder_id = highlight_folder_id;
        this.highlight_date = highlight_date;
        this.note = note;
        this.note_folder_id = note_folder_id;
        this.note_date = note_date;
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

    public Integer getChapter_num() {
        return chapter_num;
    }

    public void setChapter_num(Integer chapter_num) {
        this.chapter_num = chapter_num;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Integer getHead() {
        return head;
    }

    public void setHead(Integer head) {
        this.head = head;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Boolean getBookmark() {
        return bookmark;
    }

    public void setBookmark(Boolean bookmark) {
        this.bookmark = bookmark;
    }

    public Long getBookmark_folder_id() {
        return bookmark_folder_id;
    }

    public void setBookmark_folder_id(Long bookmark_folder_id) {
        this.bookmark_folder_id = bookmark_folder_id;
    }

    public Long getBookmark_date() {
        return bookmark_date;
    }

    public void setBookmark_date(Long bookmark_date) {
        this.bookmark_date = bookmark_date;
    }

    public Boolean getUnderline() {
        return underline;
    }

    public void setUnderline(Boolean underline) {
        this.underline = underline;
    }

    public Long getUnderline_folder_id() {
        return underline_folder_id;
    }

    public void setUnderline_folder_id(Long underline_folder_id) {
        this.underline_folder_id = underline_folder_id;
    }

    public Long getUnderline_date() {
        return underline_date;
    }

    public void setUnderline_date(Long underline_date) {
        this.underline_date = underline_date;
    }

    public Integer getHighlight() {
        return highlight;
    }

    public void setHighlight(Integer highlight) {
        this.highlight = highlight;
    }

    public Long getHighlight_folder_id() {
        return highlight_folder_id;
    }

    public void setHighlight_folder_id(Long highlight_folder_id) {
        this.highlight_folder_id = highlight_folder_id;
    }

    public Long getHighlight_date() {
        return highlight_date;
    }

    public void setHighlight_date(Long highlight_date) {
        this.highlight_date = highlight_date;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Long getNote_folder_id() {
        return note_folder_id;
    }

    public void setNote_folder_id(Long note_folder_id) {
        this.note_folder_id = note_folder_id;
    }

    public Long getNote_date() {
        return note_date;
    }

    public void setNote_date(Long note_date) {
        this.note_date = note_date;
    }

    /** Partial-verse marks, loaded beside the verse; not a column. */
    private List<TextSpan> textSpanList = new ArrayList<>();

    /**
     * Returns the list itself, not a copy, so callers add and remove spans on it directly.
     */
    public List<TextSpan> getTextSpanList() {
        return textSpanList;
    }

    /**
     * Example: head null or 0 gives true, while head 1 gives false.
     */
    public boolean isVerse() {
        return head == null || head == 0;
    }

    public boolean isBookmark() {
        // A null bookmark counts as not set.
        return bookmark != null && bookmark;
    }

    public boolean isUnderline() {
        return underline != null && underline;
    }

    /** highlight holds the ActionColor ordinal; null or negative means none. */
    public boolean isHighlight() {
        // Example: highlight 0 is the first ActionColor and counts as set, while -1 or null counts
        // as none.
        return highlight != null && highlight >= 0;
    }

    public boolean isNote() {
        // An empty note counts as no note, so a note set to "" makes this return false.
        return note != null && !note.isEmpty();
    }

    /** Length of the verse number and the space that prefix the text on the page. */
    public int getPositionStringLen() {
        // Example: position 12 gives "12", which has length 2, plus 1 for the space, so the result
        // is 3.
        return String.valueOf(position).length() + 1;
    }

    public void setActionType(ActionType actionType, long folderId) {
        // One timestamp is taken, so the mark's date is the moment of this call.
        long date = System.currentTimeMillis();
        // Only BOOKMARK and UNDERLINE change anything here; any other ActionType leaves the entity
        // as it was.
        switch (actionType) {
            case BOOKMARK:
                bookmark = true;
                bookmark_folder_id = folderId;
                bookmark_date = date;
                break;
            case UNDERLINE:
                underline = true;
                underline_folder_id = folderId;
                underline_date = date;
                break;
        }
    }

    public void setActionType(ActionColor actionColor, long folderId) {
        // Storing the ordinal ties saved highlights to the declaration order of ActionColor, so
        // reordering that enum changes the colour of existing highlights.
        highlight = actionColor.ordinal();
        highlight_folder_id = folderId;
        highlight_date = System.currentTimeMillis();
    }

    public void setActionType(String noteText, long folderId) {
        // The note is stored as given. Passing an empty string still sets the folder and date, yet
        // isNote then returns false.
        note = noteText;
        note_folder_id = folderId;
        note_date = System.currentTimeMillis();
    }

    public void clearActionType(ActionType actionType) {
        // Delegates to TextService, which receives this entity to change.
        TextService.clearActionType(this, actionType);
    }

    public void clearAllType() {
        // Clears the four whole-verse marks one after another through TextService; textSpanList is
        // not touched here.
        clearBookmark();
        clearUnderline();
        clearColor();
        clearNote();
    }

    public void clearBookmark() {
        TextService.clearBookmark(this);
    }

    public void clearUnderline() {
        TextService.clearUnderline(this);
    }

    public void clearColor() {
        TextService.clearColor(this);
    }

    public void clearNote() {
        TextService.clearNote(this);
    }
}

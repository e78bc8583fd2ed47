/*
 * Holds one stored text span as a mutable bean: a character range, its text, a kind stored as an
 * enum constant name in type_str, and links to comment, chapter, folder and server ids. The
 * thirteen boxed fields mirror the columns that BookSpanDao reads and writes, in the same order.
 * offsetPosition and the two sync fields exist only in memory. The action helpers convert type_str
 * to and from ActionType and ActionColor: setActionType and setActionColor write a TextSpanType
 * constant name, and isColor, getActionType and getActionColor parse it back with
 * TextSpanType.valueOf.
 */
package org.soldalio.newbible.dao.model;

import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextSpanType;
import org.soldalio.newbible.model.book.BookSpanType;
import org.soldalio.newbible.util.ColorUtil.ActionColor;

public class BookSpan {

    private Long id;
    private Long comment_id;
    private Integer position;
    private Long date;
    private Integer start_position;
    private Integer end_position;
    private String text;
    private String type_str;
    private Long chapter_id;
    private Long chapter_root_id;
    private Integer comment_position;
    private Long folder_id;
    private Long server_id;


    /**
     * Not a persisted column; it starts at 0 and is added to both ends of the stored range by
     * getStartOffsetPosition and getEndOffsetPosition, so the span can be shifted without changing
     * start_position or end_position.
     */
    private int offsetPosition;

    public BookSpan() {
    }

    public BookSpan(Long id) {
        this.id = id;
    }


    /**
     * Argument order matches the column order that BookSpanDao.readEntity uses; offsetPosition and
     * the sync fields keep their defaults of 0, false and 0.
     */
    public BookSpan(
            Long id,
            Long comment_id,
            Integer position,
            Long date,
            Integer start_position,
            Integer end_position,
            String text,
            String type_str,
            Long chapter_id,
            Long chapter_root_id,
            Integer comment_position,
            Long folder_id,
            Long server_id) {

        this.id = id;
        this.comment_id = comment_id;
        this.position = position;
        this.date = date;
        this.start_position = start_position;
        this.end_position = end_position;
        this.text = text;
        this.type_str = type_str;
        this.chapter_id = chapter_id;
        this.chapter_root_id = chapter_root_id;
        this.comment_position = comment_position;
        this.folder_id = folder_id;
        this.server_id = server_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getComment_id() {
        return comment_id;
    }

    public void setComment_id(Long comment_id) {
        this.comment_id = comment_id;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public Integer getStart_position() {
        return start_position;
    }

    public void setStart_position(Integer start_position) {
        this.start_position = start_position;
    }

    public Integer getEnd_position() {
        return end_position;
    }

    public void setEnd_position(Integer end_position) {
        this.end_position = end_position;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType_str() {
        return type_str;
    }

    public void setType_str(String type_str) {
        this.type_str = type_str;
    }

    public Long getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(Long chapter_id) {
        this.chapter_id = chapter_id;
    }

    public Long getChapter_root_id() {
        return chapter_root_id;
    }

    public void setChapter_root_id(Long chapter_root_id) {
        this.chapter_root_id = chapter_root_id;
    }

    public Integer getComment_position() {
        return comment_position;
    }

    public void setComment_position(Integer comment_position) {
        this.comment_position = comment_position;
    }

    public Long getFolder_id() {
        return folder_id;
    }

    public void setFolder_id(Long folder_id) {
        this.folder_id = folder_id;
    }

    public Long getServer_id() {
        return server_id;
    }

    public void setServer_id(Long server_id) {
        this.server_id = server_id;
    }


    /**
     * Parses type_str through BookSpanType.getEnum, while the action helpers below parse the same
     * string with TextSpanType.valueOf, so one stored name is read as either enum depending on the
     * caller.
     */
    public BookSpanType getBookSpanType() {
        return BookSpanType.getEnum(type_str);
    }

    /**
     * Stores the constant's name, so a null type throws NullPointerException.
     */
    public void setBookSpanType(BookSpanType type) {
        this.type_str = type.name();
    }


    public int getOffsetPosition() {
        return offsetPosition;
    }

    /**
     * Adds one per call; three calls from 0 give offset 3, which moves a span stored as 10..15 to
     * 13..18.
     */
    public void upOffsetPosition() {
        this.offsetPosition++;
    }

    public void setOffsetPosition(int offsetPosition) {
        this.offsetPosition = offsetPosition;
    }


    /**
     * Maps a missing comment_position to -1 so callers get a primitive; setCommentPosition writes
     * the same field as setComment_position.
     */
    public int getCommentPosition() {
        return comment_position == null ? -1 : comment_position;
    }

    public void setCommentPosition(int commentPosition) {
        this.comment_position = commentPosition;
    }

    /**
     * Unboxes start_position, so a span with no stored start throws NullPointerException here; the
     * same holds for end_position in the method below.
     */
    public int getStartOffsetPosition() {
        return start_position + offsetPosition;
    }

    public int getEndOffsetPosition() {
        return end_position + offsetPosition;
    }


    /**
     * COLOR hands off to setActionColor with the given colour, and BOOKMARK, NOTE and UNDERLINE
     * each store the matching TextSpanType name. Any other type leaves type_str unchanged, and a
     * null type passes the first check and then throws NullPointerException at the switch.
     */
    public void setActionType(ActionType type, ActionColor color) {

        if (type == ActionType.COLOR) {
            setActionColor(color);
            return;
        }

        switch (type) {
            case BOOKMARK:
                type_str = TextSpanType.BOOKMARK.name();
                break;

            case NOTE:
                type_str = TextSpanType.NOTE.name();
                break;

            case UNDERLINE:
                type_str = TextSpanType.UNDERLINE.name();
                break;
        }
    }


    /**
     * Each ActionColor constant maps to the TextSpanType constant with the same number; COLOR_3
     * stores "COLOR_3", which getActionColor turns back into ActionColor.COLOR_3. Any other
     * constant falls back to COLOR_1, and a null colour throws NullPointerException.
     */
    public void setActionColor(ActionColor actionColor) {

        switch (actionColor) {
            case COLOR_1:
                type_str = TextSpanType.COLOR_1.name();
                break;
            case COLOR_2:
                type_str = TextSpanType.COLOR_2.name();
                break;
            case COLOR_3:
                type_str = TextSpanType.COLOR_3.name();
                break;
            case COLOR_4:
                type_str = TextSpanType.COLOR_4.name();
                break;
            case COLOR_5:
                type_str = TextSpanType.COLOR_5.name();
                break;
            case COLOR_6:
                type_str = TextSpanType.COLOR_6.name();
                break;
            case COLOR_7:
                type_str = TextSpanType.COLOR_7.name();
                break;
            case COLOR_8:
                type_str = TextSpanType.COLOR_8.name();
                break;
            case COLOR_9:
                type_str = TextSpanType.COLOR_9.name();
                break;
            case COLOR_10:
                type_str = TextSpanType.COLOR_10.name();
                break;
            default:
                type_str = TextSpanType.COLOR_1.name();
                break;
        }
    }


    /**
     * TextSpanType.valueOf throws IllegalArgumentException when type_str is not a TextSpanType
     * name and NullPointerException when it is null, so this method and the two below need a valid
     * stored type.
     */
    public boolean isColor() {
        TextSpanType type = TextSpanType.valueOf(type_str);
        switch (type) {
            case COLOR_1:
            case COLOR_2:
            case COLOR_3:
            case COLOR_4:
            case COLOR_5:
            case COLOR_6:
            case COLOR_7:
            case COLOR_8:
            case COLOR_9:
            case COLOR_10:
                return true;

            default:
                return false;
        }
    }

    /**
     * Reverses setActionType: all ten colour names collapse to COLOR, the other three map one to
     * one, and any other TextSpanType constant yields null.
     */
    public ActionType getActionType() {

        TextSpanType type = TextSpanType.valueOf(type_str);
        switch (type) {
            case COLOR_1:
            case COLOR_2:
            case COLOR_3:
            case COLOR_4:
            case COLOR_5:
            case COLOR_6:
            case COLOR_7:
            case COLOR_8:
            case COLOR_9:
            case COLOR_10:
                return ActionType.COLOR;

            case NOTE:
                return ActionType.NOTE;

            case UNDERLINE:
                return ActionType.UNDERLINE;

            case BOOKMARK:
                return ActionType.BOOKMARK;
        }

        return null;
    }

    /**
     * Returns null for NOTE, UNDERLINE, BOOKMARK and any other non-colour type, so only spans for
     * which isColor is true give a colour.
     */
    public ActionColor getActionColor() {

        TextSpanType type = TextSpanType.valueOf(type_str);
        switch (type) {
            case COLOR_1:
                return ActionColor.COLOR_1;

            case COLOR_2:
                return ActionColor.COLOR_2;

            case COLOR_3:
                return ActionColor.COLOR_3;

            case COLOR_4:
                return ActionColor.COLOR_4;

            case COLOR_5:
                return ActionColor.COLOR_5;

            case COLOR_6:
                return ActionColor.COLOR_6;

            case COLOR_7:
                return ActionColor.COLOR_7;

            case COLOR_8:
                return ActionColor.COLOR_8;

            case COLOR_9:
                return ActionColor.COLOR_9;

            case COLOR_10:
                return ActionColor.COLOR_10;

        }
        return null;
    }



    /* Sync */
    private boolean updateSync;
    /**
     * timeSync and updateSync are not among the thirteen columns that BookSpanDao binds or reads,
     * so they are never written to or loaded from the book_span table.
     */
    private long timeSync;

    public boolean isUpdateSync() {
        return updateSync;
    }

    public void setUpdateSync(boolean updateSync) {
        this.updateSync = updateSync;
    }

    public long getTimeSync() {
        return timeSync;
    }

    public void setTimeSync(long timeSync) {
        this.timeSync = timeSync;
    }
}

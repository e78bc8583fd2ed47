/*
 * Holds one mark on a verse's text, with the ids that tie it to its verse, book, folder and server
 * row, on top of what SyncEntity adds. Its kind lives in one string, type_str: setActionType
 * writes it from an ActionType and a colour, and getTextSpanType, isColor, getActionType and
 * getActionColor all parse that same string back, so each of them needs type_str to hold a
 * TextSpanType name.
 */
package org.soldalio.newbible.dao.model;

import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextSpanType;
import org.soldalio.newbible.util.ColorUtil.ActionColor;

/**
 * A mark on part of a verse: characters start_position..end_position of the verse text, typed by
 * a TextSpanType name (the colour names match ColorUtil.ActionColor's).
 */
public class TextSpan extends SyncEntity {

    private Long id;
    private Long text_id;
    private Long chapter_id;
    private Integer chapter_num;
    private Integer start_position;
    private Integer end_position;
    /**
     * Holds NOTE, BOOKMARK, UNDERLINE or a colour name such as COLOR_4; setActionType never writes
     * the bare word COLOR but swaps in the colour's name.
     */
    private String type_str;
    private String text;
    private Long date;
    private Long folder_id;
    private Long server_id;

    public TextSpan() {
    }

    public TextSpan(Long id) {
        this.id = id;
    }

    /**
     * Stores every value as given; type_str is not checked here, so a bad name only fails later
     * when a typed getter parses it.
     */
    public TextSpan(Long id, Long text_id, Long chapter_id, Integer chapter_num, Integer start_position, Integer end_position, String type_str, String text, Long date, Long folder_id, Long server_id) {
        this.id = id;
        this.text_id = text_id;
        this.chapter_id = chapter_id;
        this.chapter_num = chapter_num;
        this.start_position = start_position;
        this.end_position = end_position;
        this.type_str = type_str;
        this.text = text;
        this.date = date;
        this.folder_id = folder_id;
        this.server_id = server_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getText_id() {
        return text_id;
    }

    public void setText_id(Long text_id) {
        this.text_id = text_id;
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

    public String getType_str() {
        return type_str;
    }

    public void setType_str(String type_str) {
        this.type_str = type_str;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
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
     * Enum.valueOf throws for a null or unknown name, and every typed getter below goes through
     * here.
     */
    public TextSpanType getTextSpanType() {
        return TextSpanType.valueOf(type_str);
    }

    public boolean isColor() {
        // A prefix test: COLOR_7 gives true, UNDERLINE gives false.
        return getTextSpanType().name().startsWith("COLOR_");
    }

    public void setActionType(ActionType type, ActionColor color) {
        // color is read only when type is COLOR, so it may be null for the other types; e.g.
        // (UNDERLINE, anything) stores UNDERLINE.
        type_str = type == ActionType.COLOR ? color.name() : type.name();
    }

    public ActionType getActionType() {
        // Non-colour names parse directly because NOTE, BOOKMARK and UNDERLINE exist in both
        // enums; any COLOR_n maps back to COLOR.
        return isColor() ? ActionType.COLOR : ActionType.valueOf(type_str);
    }

    /** Null for every type that is not a colour. */
    public ActionColor getActionColor() {
        return isColor() ? ActionColor.valueOf(type_str) : null;
    }
}

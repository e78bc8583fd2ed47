/*
 * Converts marked text spans between the database entity TextSpan and a flat sync record, in both
 * directions. The constructor copies every field of a span except its id and replaces null numbers
 * with 0; toDBModel builds a fresh entity back from the record and adds the updateSync flag. A
 * round trip therefore loses the original id and turns null numbers into 0, and the sync time is
 * whatever the caller passed in.
 */
package org.soldalio.newbible.model.export;

import org.soldalio.newbible.dao.model.TextSpan;

/**
 * Flat sync form of TextSpan with camel-case field names. Missing (null) numbers of the span are
 * stored as 0.
 */
public class TextSpanSync {
    /**
     * Id of the verse row the span belongs to; 0 when the span had none.
     */
    private long textId;

    private long chapterId;

    private int chapterNum;

    /**
     * Start and end positions are copied as stored on the span, without any range check.
     */
    private int startPosition;

    private int endPosition;

    private String typeStr;

    private String text;

    private long date;

    private long folderId;

    private long serverId;

    private long timeSync;

    /**
     * Empty constructor for deserialization; all numbers start at 0 and the strings at null.
     */
    public TextSpanSync() {

    }

    /**
     * timeSync comes from the caller, not from the span. The span's id is not carried over.
     */
    public TextSpanSync(TextSpan textSpan, long timeSync) {
        // Each value call maps a null to 0 before the primitive field is assigned, so a missing
        // number cannot throw on unboxing.
        this.textId = value(textSpan.getText_id());
        this.chapterId = value(textSpan.getChapter_id());
        this.chapterNum = value(textSpan.getChapter_num());
        this.startPosition = value(textSpan.getStart_position());
        this.endPosition = value(textSpan.getEnd_position());
        // Strings are copied as they are, so a null type or text stays null.
        this.typeStr = textSpan.getType_str();
        this.text = textSpan.getText();
        this.date = value(textSpan.getDate());
        this.folderId = value(textSpan.getFolder_id());
        this.serverId = value(textSpan.getServer_id());
        this.timeSync = timeSync;
    }

    /**
     * Two overloads because Long and Integer getters need different primitive results; Java picks
     * one by the argument's static type.
     */
    private static long value(Long value) {
        return value == null ? 0L : value;
    }

    private static int value(Integer value) {
        return value == null ? 0 : value;
    }

    public long getTextId() {
        return textId;
    }

    public void setTextId(long textId) {
        this.textId = textId;
    }

    public long getChapterId() {
        return chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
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

    /**
     * Same as toDBModel(true): the result is marked as updated by sync.
     */
    public TextSpan toDBModel() {
        return toDBModel(true);
    }

    /**
     * Builds a new TextSpan on every call; id is never set here, so the database assigns one.
     * updatedSync is stored as the span's updateSync flag.
     */
    public TextSpan toDBModel(boolean updatedSync) {
        // The setters receive primitives from this record, so the entity never gets a null number
        // from here, though a 0 may stand for an original null.
        TextSpan model = new TextSpan();
        model.setText_id(textId);
        model.setChapter_id(chapterId);
        model.setChapter_num(chapterNum);
        model.setStart_position(startPosition);
        model.setEnd_position(endPosition);
        model.setType_str(typeStr);
        model.setText(text);
        model.setDate(date);
        model.setFolder_id(folderId);
        model.setServer_id(serverId);
        model.setTimeSync(timeSync);
        model.setUpdateSync(updatedSync);
        return model;
    }
}

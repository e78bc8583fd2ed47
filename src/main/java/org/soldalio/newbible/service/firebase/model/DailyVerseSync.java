package org.soldalio.newbible.service.firebase.model;

import org.soldalio.newbible.dao.model.DailyVerse;

/**
 * Flat sync form of DailyVerse (Firebase node "daily_verses"), keyed by the verse's server id. Only
 * the stored columns travel; the verse text and label are rebuilt locally. Missing (null) values of
 * the verse are stored as 0 / false.
 */
public class DailyVerseSync {

    private String title;

    // the chosen book ids as stored in the verse's chapter_ids column
    private String chapterIds;

    private long verseId;

    private long dateOfUpdate;

    private int orderVal;

    // 1 for a set the user made, 0 for a bundled one
    private int userCreate;

    private boolean notify;

    // ms from midnight
    private long notifyTime;

    private long serverId;

    private long timeSync;

    public DailyVerseSync() {
    }

    /**
     * timeSync comes from the caller. The verse's local id is not carried over.
     */
    public DailyVerseSync(DailyVerse dailyVerse, long timeSync) {
        this.title = dailyVerse.getTitle();
        this.chapterIds = dailyVerse.getChapter_ids();
        this.verseId = dailyVerse.getVerse_id() == null ? 0L : dailyVerse.getVerse_id();
        this.dateOfUpdate = dailyVerse.getDate_of_update() == null ? 0L : dailyVerse.getDate_of_update();
        this.orderVal = dailyVerse.getOrder_val() == null ? 0 : dailyVerse.getOrder_val();
        this.userCreate = dailyVerse.getUser_create() == null ? 0 : dailyVerse.getUser_create();
        this.notify = dailyVerse.isNotifyField();
        this.notifyTime = dailyVerse.getNotifyTime();
        this.serverId = dailyVerse.getServer_id() == null ? 0L : dailyVerse.getServer_id();
        this.timeSync = timeSync;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChapterIds() {
        return chapterIds;
    }

    public void setChapterIds(String chapterIds) {
        this.chapterIds = chapterIds;
    }

    public long getVerseId() {
        return verseId;
    }

    public void setVerseId(long verseId) {
        this.verseId = verseId;
    }

    public long getDateOfUpdate() {
        return dateOfUpdate;
    }

    public void setDateOfUpdate(long dateOfUpdate) {
        this.dateOfUpdate = dateOfUpdate;
    }

    public int getOrderVal() {
        return orderVal;
    }

    public void setOrderVal(int orderVal) {
        this.orderVal = orderVal;
    }

    public int getUserCreate() {
        return userCreate;
    }

    public void setUserCreate(int userCreate) {
        this.userCreate = userCreate;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public long getNotifyTime() {
        return notifyTime;
    }

    public void setNotifyTime(long notifyTime) {
        this.notifyTime = notifyTime;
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
    public DailyVerse toDBModel() {
        return toDBModel(true);
    }

    /**
     * A new DailyVerse without id (the database assigns one); updatedSync becomes its updateSync
     * flag.
     */
    public DailyVerse toDBModel(boolean updatedSync) {
        DailyVerse model = new DailyVerse();
        model.setTitle(title);
        model.setChapter_ids(chapterIds);
        model.setVerse_id(verseId);
        model.setDate_of_update(dateOfUpdate);
        model.setOrder_val(orderVal);
        model.setUser_create(userCreate);
        model.setNotify(notify);
        model.setNotify_time(notifyTime);
        model.setServer_id(serverId);
        model.setTimeSync(timeSync);
        model.setUpdateSync(updatedSync);
        return model;
    }
}

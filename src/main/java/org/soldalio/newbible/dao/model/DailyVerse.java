/*
 * Holds one daily-verse set: ten persisted fields, set through the full constructor or setters,
 * plus three display fields filled at run time. The helpers at the end read the nullable boxed
 * fields without unboxing a null. Callers get false or 0 instead of a NullPointerException.
 */
package org.soldalio.newbible.dao.model;

import java.util.Set;

/**
 * A daily-verse set: the Bible books it draws from (chapter_ids, "1,5,9"), the verse picked for
 * today (verse_id) and its reminder.
 */
public class DailyVerse extends SyncEntity {

    private Long id;
    private String title;
    private String chapter_ids;
    private Long verse_id;
    private Long date_of_update;
    private Integer order_val;
    private Integer user_create;
    private Boolean notify;
    private Long notify_time;
    private Long server_id;

    public DailyVerse() {
    }

    public DailyVerse(Long id) {
        this.id = id;
    }

    /**
     * Callers must pass the arguments in this order. Several neighbours share the types Long or
     * Integer, so a swap still compiles but stores values in the wrong fields.
     */
    public DailyVerse(Long id, String title, String chapter_ids, Long verse_id, Long date_of_update, Integer order_val, Integer user_create, Boolean notify, Long notify_time, Long server_id) {
        this.id = id;
        this.title = title;
        this.chapter_ids = chapter_ids;
        this.verse_id = verse_id;
        this.date_of_update = date_of_update;
        this.order_val = order_val;
        this.user_create = user_create;
        this.notify = notify;
        this.notify_time = notify_time;
        this.server_id = server_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChapter_ids() {
        return chapter_ids;
    }

    public void setChapter_ids(String chapter_ids) {
        this.chapter_ids = chapter_ids;
    }

    public Long getVerse_id() {
        return verse_id;
    }

    public void setVerse_id(Long verse_id) {
        this.verse_id = verse_id;
    }

    public Long getDate_of_update() {
        return date_of_update;
    }

    public void setDate_of_update(Long date_of_update) {
        this.date_of_update = date_of_update;
    }

    public Integer getOrder_val() {
        return order_val;
    }

    public void setOrder_val(Integer order_val) {
        this.order_val = order_val;
    }

    public Integer getUser_create() {
        return user_create;
    }

    public void setUser_create(Integer user_create) {
        this.user_create = user_create;
    }

    public Boolean getNotify() {
        return notify;
    }

    public void setNotify(Boolean notify) {
        this.notify = notify;
    }

    public Long getNotify_time() {
        return notify_time;
    }

    public void setNotify_time(Long notify_time) {
        this.notify_time = notify_time;
    }

    public Long getServer_id() {
        return server_id;
    }

    public void setServer_id(Long server_id) {
        this.server_id = server_id;
    }

    /** Not persisted: today's verse text, its "Title c:v" label and the chosen book ids. */
    private String text;
    private String chapter;
    /**
     * Set form of the chosen book ids. Nothing in this class keeps it in step with chapter_ids, so
     * whoever sets one must update the other.
     */
    private Set<Long> chapters;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public Set<Long> getChapters() {
        return chapters;
    }

    public void setChapters(Set<Long> chapters) {
        this.chapters = chapters;
    }

    public boolean isNotifyField() {
        // Null counts as off; only a stored true gives true.
        return notify != null && notify;
    }

    public long getNotifyTime() {
        // Null maps to 0, so callers can do arithmetic on the result. An explicit 0 returns the
        // same value, so the two cases cannot be told apart here.
        return notify_time == null ? 0 : notify_time;
    }

    /** user_create is 1 for a set the user made, 0 for a bundled one. */
    public boolean isUserCreate() {
        // Any value other than 1 reads as false, including null or 2. The comparison unboxes
        // user_create only after the null check.
        return user_create != null && user_create == 1;
    }

    public void setUserCreate(boolean userCreate) {
        // Writes only 1 or 0, so a value set here reads back unchanged through isUserCreate.
        user_create = userCreate ? 1 : 0;
    }
}

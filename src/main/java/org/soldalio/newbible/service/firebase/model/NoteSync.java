package org.soldalio.newbible.service.firebase.model;

import org.soldalio.newbible.dao.model.Note;

/**
 * Flat sync form of Note (Firebase node "notes"), keyed by the note's server id. Missing (null)
 * numbers of the note are stored as 0.
 */
public class NoteSync {

    private String title;

    private String text;

    private long dateCreate;

    private long serverId;

    private long timeSync;

    public NoteSync() {
    }

    /**
     * timeSync comes from the caller. The note's local id is not carried over.
     */
    public NoteSync(Note note, long timeSync) {
        this.title = note.getTitle();
        this.text = note.getText();
        this.dateCreate = note.getDate_create() == null ? 0L : note.getDate_create();
        this.serverId = note.getServer_id() == null ? 0L : note.getServer_id();
        this.timeSync = timeSync;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getDateCreate() {
        return dateCreate;
    }

    public void setDateCreate(long dateCreate) {
        this.dateCreate = dateCreate;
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
    public Note toDBModel() {
        return toDBModel(true);
    }

    /**
     * A new Note without id (the database assigns one); updatedSync becomes its updateSync flag.
     */
    public Note toDBModel(boolean updatedSync) {
        Note model = new Note();
        model.setTitle(title);
        model.setText(text);
        model.setDate_create(dateCreate);
        model.setServer_id(serverId);
        model.setTimeSync(timeSync);
        model.setUpdateSync(updatedSync);
        return model;
    }
}

package org.soldalio.newbible.service.firebase.model;

import org.soldalio.newbible.dao.model.Folder;

/**
 * Flat sync form of Folder (Firebase node "folders"), keyed by the folder's server id, which is
 * also the id that marks and spans keep as their folder id, so it must survive the round trip.
 * Missing (null) values of the folder are stored as 0 / false.
 */
public class FolderSync {

    private long dateCreate;

    private String title;

    private boolean fix;

    private long serverId;

    private long timeSync;

    public FolderSync() {
    }

    /**
     * timeSync comes from the caller. The folder's local id is not carried over.
     */
    public FolderSync(Folder folder, long timeSync) {
        this.dateCreate = folder.getDate_create() == null ? 0L : folder.getDate_create();
        this.title = folder.getTitle();
        this.fix = folder.getFix() != null && folder.getFix();
        this.serverId = folder.getServer_id() == null ? 0L : folder.getServer_id();
        this.timeSync = timeSync;
    }

    public long getDateCreate() {
        return dateCreate;
    }

    public void setDateCreate(long dateCreate) {
        this.dateCreate = dateCreate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isFix() {
        return fix;
    }

    public void setFix(boolean fix) {
        this.fix = fix;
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
    public Folder toDBModel() {
        return toDBModel(true);
    }

    /**
     * A new Folder without id (the database assigns one); updatedSync becomes its updateSync flag.
     */
    public Folder toDBModel(boolean updatedSync) {
        Folder model = new Folder();
        model.setDate_create(dateCreate);
        model.setTitle(title);
        model.setFix(fix);
        model.setServer_id(serverId);
        model.setTimeSync(timeSync);
        model.setUpdateSync(updatedSync);
        return model;
    }
}

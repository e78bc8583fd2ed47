package org.soldalio.newbible.dao.model;

/**
 * Sync state that the entities carry while a cloud sync merges them; no columns, lost on reload.
 */
public abstract class SyncEntity {

    private boolean updateSync;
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

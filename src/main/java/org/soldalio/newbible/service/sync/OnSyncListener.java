package org.soldalio.newbible.service.sync;

/**
 * Outcome of SyncService.startSync, told to every registered listener.
 */
public interface OnSyncListener {

    void onSyncComplete();

    void onSyncError();
}

package org.soldalio.newbible.event;

/**
 * Posted after a sync or data change, so pages reload their texts.
 */
public class SyncCompleteEvent {
    private boolean success;

    public SyncCompleteEvent(boolean success) {
        this.success = success;
    }
}

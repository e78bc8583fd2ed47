package org.soldalio.newbible.event;

/**
 * Asks the pages to restore their scroll position.
 */
public class UpdatePagePositionEvent {
    private boolean update;

    public UpdatePagePositionEvent(boolean update) {
        this.update = update;
    }
}

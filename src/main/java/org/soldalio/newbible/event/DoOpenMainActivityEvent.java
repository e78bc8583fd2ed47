package org.soldalio.newbible.event;

/**
 * Asks the favourites screen to go back to the root pages.
 */
public class DoOpenMainActivityEvent {
    private boolean open;

    public DoOpenMainActivityEvent(boolean open) {
        this.open = open;
    }
}

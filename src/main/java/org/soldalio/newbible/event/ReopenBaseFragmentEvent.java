package org.soldalio.newbible.event;

/**
 * Asks the activity to reopen its root fragment (e.g. after a mode switch).
 */
public class ReopenBaseFragmentEvent {
    private boolean reopen;

    public ReopenBaseFragmentEvent(boolean reopen) {
        this.reopen = reopen;
    }
}

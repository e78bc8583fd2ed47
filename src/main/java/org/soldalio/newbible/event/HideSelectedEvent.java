package org.soldalio.newbible.event;

/**
 * Carries the pager position whose verse selection is to be hidden.
 */
public class HideSelectedEvent {
    private int currentPage;

    public HideSelectedEvent(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}

package org.soldalio.newbible.event;

/**
 * Carries the pager position whose playback has stopped.
 */
public class SoundStopPageEvent {
    private int page;

    public SoundStopPageEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}

package org.soldalio.newbible.event;

/**
 * Carries the verse that playback has moved to: its position (verse rank), the pager page and
 * whether playback has just moved on to a new page.
 */
public class SoundNextVerseEvent {
    private int nextPosition;
    private int page;
    private boolean nextPage;

    public SoundNextVerseEvent(int nextPosition, int page, boolean nextPage) {
        this.nextPosition = nextPosition;
        this.page = page;
        this.nextPage = nextPage;
    }

    public int getNextPosition() {
        return nextPosition;
    }

    public int getPage() {
        return page;
    }

    public boolean isNextPage() {
        return nextPage;
    }
}

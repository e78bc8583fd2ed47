/*
 * Carries the settings for one page scroll: a PositionReturn target, a delay, and flags for
 * animation and for scrolling to a note. Only the target, the delay and the animation flag can be
 * read back.
 */
package org.soldalio.newbible.model.book;

public class BookPageScrollModel {
    private boolean aminShow = false;

    private boolean scrollToNote = false;

    private long noteId = 0;

    /**
     * The 300 default never survives construction, because the only constructor overwrites it.
     */
    private int delay = 300;

    private PositionReturn positionReturn;

    public BookPageScrollModel(PositionReturn positionReturn, int delay) {
        this.delay = delay;
        this.positionReturn = positionReturn;
    }

    public PositionReturn getPositionReturn() {
        return positionReturn;
    }

    public boolean isAminShow() {
        return aminShow;
    }

    public void setAminShow(boolean aminShow) {
        this.aminShow = aminShow;
    }

    public void setScrollToNote(boolean scrollToNote) {
        this.scrollToNote = scrollToNote;
    }

    public int getDelay() {
        return delay;
    }
}

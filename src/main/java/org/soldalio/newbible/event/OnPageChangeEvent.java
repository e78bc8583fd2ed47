package org.soldalio.newbible.event;

/**
 * Carries the pager position that has just been selected.
 */
public class OnPageChangeEvent {
    private int position;

    public OnPageChangeEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}

/*
 * Event that carries a vertical scroll offset as a float.
 */
package org.soldalio.newbible.event;

public class OnStartScrollEvent {
    private float scrollY;

    public OnStartScrollEvent(float scrollY) {
        this.scrollY = scrollY;
    }

    public float getScrollY() {
        return scrollY;
    }
}

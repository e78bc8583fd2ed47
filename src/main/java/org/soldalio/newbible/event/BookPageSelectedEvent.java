/*
 * Event carrying a page position in its mPosition field.
 */
package org.soldalio.newbible.event;

public class BookPageSelectedEvent {
    private int mPosition;

    public BookPageSelectedEvent(int position) {
        mPosition = position;
    }
}

/*
 * Event carrying a position together with a selection start offset, both read through getters.
 */
package org.soldalio.newbible.event;

public class OnOpenSpanEvent {
    private int position;
    private int selStart;

    public OnOpenSpanEvent(int position, int selStart) {
        this.position = position;
        this.selStart = selStart;
    }

    public int getPosition() {
        return position;
    }

    public int getSelStart() {
        return selStart;
    }
}

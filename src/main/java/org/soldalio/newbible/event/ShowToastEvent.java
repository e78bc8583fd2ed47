package org.soldalio.newbible.event;

/**
 * Carries a message the main activity shows as a long toast.
 */
public class ShowToastEvent {
    private String message;

    public ShowToastEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

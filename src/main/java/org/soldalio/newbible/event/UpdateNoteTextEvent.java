package org.soldalio.newbible.event;

import org.soldalio.newbible.dao.model.Text;

/**
 * Carries the verse whose note has just been edited.
 */
public class UpdateNoteTextEvent {
    private Text text;

    public UpdateNoteTextEvent(Text text) {
        this.text = text;
    }

    public Text getText() {
        return text;
    }
}

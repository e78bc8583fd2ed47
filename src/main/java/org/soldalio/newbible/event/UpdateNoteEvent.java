package org.soldalio.newbible.event;

import org.soldalio.newbible.dao.model.Note;

/**
 * Carries the note that has just been saved.
 */
public class UpdateNoteEvent {
    private Note note;

    public UpdateNoteEvent(Note note) {
        this.note = note;
    }
}

/*
 * Shows a note as a grid cell. It sets the title and text, then chooses visibilities, line limits
 * and the divider by which of the two are non-empty. titleTextView and textTextView come from
 * CommonNoteViewHolder, which also receives the long-click listener.
 */
package org.soldalio.newbible.adapter.holder;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.dao.model.Note;

public class NoteGridViewHolder extends CommonNoteViewHolder {

    @BindView(R.id.divider)
    View divider;

    public NoteGridViewHolder(View itemView, LongClickListener longClickListener) {
        super(itemView, longClickListener);
    }

    @Override
    public void updateView(Object item) {
        Note note = (Note) item;
        if (note == null) return;

        titleTextView.setText(note.getTitle());
        textTextView.setText(note.getText());

        // The divider is hidden first and shown only when both title and text are present.
        divider.setVisibility(View.GONE);
        // E.g. title "Plans" with text "Read daily" gives a 1-line title, up to 7 lines of text
        // and the divider. A title alone may use up to 5 lines.
        if (!TextUtils.isEmpty(note.getTitle()) && !TextUtils.isEmpty(note.getText())) {
            divider.setVisibility(View.VISIBLE);
            titleTextView.setVisibility(View.VISIBLE);
            textTextView.setVisibility(View.VISIBLE);
            titleTextView.setMaxLines(1);
            textTextView.setMaxLines(7);
        } else if (!TextUtils.isEmpty(note.getTitle())) {
            titleTextView.setVisibility(View.VISIBLE);
            textTextView.setVisibility(View.GONE);
            titleTextView.setMaxLines(5);
        } else {
            titleTextView.setVisibility(View.GONE);
            textTextView.setVisibility(View.VISIBLE);
            textTextView.setMaxLines(7);
        }
    }
}

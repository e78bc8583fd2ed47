/*
 * Fills a list row for one note. It shows either the note's title or its body text, never both,
 * and always shows the creation date. The view fields are the shared ones from the parent holder
 * plus the date text bound by annotation.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.Constants;
import org.soldalio.newbible.dao.model.Note;

public class NoteListViewHolder extends CommonNoteViewHolder {

    @BindView(R.id.dateTextView)
    TextView dateTextView;

    /**
     * A format is created for each holder, so every row writes dates as two-digit month, two-digit
     * day and four-digit year in the app's configured locale.
     */
    private DateFormat dayFormat = new SimpleDateFormat("MM/dd/yyyy", Constants.TIME_LOCALE);

    public NoteListViewHolder(View itemView, LongClickListener listener) {
        super(itemView, listener);
    }

    public void updateView(Object object) {
        Note note = (Note) object;
        // A null item leaves the row showing whatever a previous bind put there.
        if (note == null) return;
        // A title that is null or empty counts as missing, and the body text takes its place.
        if (note.getTitle() != null && !note.getTitle().isEmpty()) {
            titleTextView.setVisibility(View.VISIBLE);
            textTextView.setVisibility(View.GONE);
            titleTextView.setText(note.getTitle());
        } else {
            titleTextView.setVisibility(View.GONE);
            textTextView.setVisibility(View.VISIBLE);
            textTextView.setText(note.getText());
        }
        // The creation date is treated as epoch milliseconds, so a note created on March 5 of some
        // year prints as 03/05 followed by that year.
        dateTextView.setText(dayFormat.format(new Date(note.getDate_create())));
    }
}

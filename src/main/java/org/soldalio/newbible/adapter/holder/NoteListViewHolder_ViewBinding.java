/*
 * Binds the list note holder: the parent binding fills the shared note fields first, then this
 * constructor adds the date text view.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class NoteListViewHolder_ViewBinding extends CommonNoteViewHolder_ViewBinding {
  private NoteListViewHolder target;

  @UiThread
  public NoteListViewHolder_ViewBinding(NoteListViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // The lookup casts to TextView, so a layout whose dateTextView is some other view type fails
    // here instead of when the row is filled.
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
  }
}

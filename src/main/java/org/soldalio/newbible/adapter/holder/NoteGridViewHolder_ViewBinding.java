/*
 * Looks up the grid note holder's views: the parent binding fills the shared note fields first,
 * then this constructor adds the divider view found in the item layout.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class NoteGridViewHolder_ViewBinding extends CommonNoteViewHolder_ViewBinding {
  private NoteGridViewHolder target;

  @UiThread
  public NoteGridViewHolder_ViewBinding(NoteGridViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // The divider is kept as a plain View because no cast to a widget type is needed, and a layout
    // without this id fails binding at this point.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }
}

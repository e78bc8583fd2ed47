/*
 * Binds BookUrlViewHolder's textTextView to the view with that id in the row, and unbind clears it
 * again.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class BookUrlViewHolder_ViewBinding implements Unbinder {
  private BookUrlViewHolder target;

  @UiThread
  public BookUrlViewHolder_ViewBinding(BookUrlViewHolder target, View source) {
    this.target = target;

    // Throws if the id is absent from the row or the view is not a TextView.
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    BookUrlViewHolder target = this.target;
    // A second unbind throws, since the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTextView = null;
  }
}

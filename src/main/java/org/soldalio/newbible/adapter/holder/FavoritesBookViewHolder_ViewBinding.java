/*
 * Looks up the holder's three views by id in the row layout and assigns them to its fields, and
 * unbind clears them again. Each lookup is required, so a layout missing one of these ids fails at
 * construction with the quoted field name in the message.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class FavoritesBookViewHolder_ViewBinding implements Unbinder {
  private FavoritesBookViewHolder target;

  @UiThread
  public FavoritesBookViewHolder_ViewBinding(FavoritesBookViewHolder target, View source) {
    this.target = target;

    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.chapterTextView = Utils.findRequiredViewAsType(source, R.id.chapterTextView, "field 'chapterTextView'", TextView.class);
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.countTextView, "field 'countTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FavoritesBookViewHolder target = this.target;
    // Unbinding works once; the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundView = null;
    target.chapterTextView = null;
    target.countTextView = null;
  }
}

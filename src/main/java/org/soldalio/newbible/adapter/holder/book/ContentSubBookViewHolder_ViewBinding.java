/*
 * Connects a ContentSubBookViewHolder's backgroundView and subChapterTextView to views found by id
 * in its item view, and nulls them on unbind.
 */
package org.soldalio.newbible.adapter.holder.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class ContentSubBookViewHolder_ViewBinding implements Unbinder {
  private ContentSubBookViewHolder target;

  @UiThread
  public ContentSubBookViewHolder_ViewBinding(ContentSubBookViewHolder target, View source) {
    this.target = target;

    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    // The typed lookup fails with a message naming subChapterTextView if the id is missing or the
    // view is not a TextView.
    target.subChapterTextView = Utils.findRequiredViewAsType(source, R.id.subChapterTextView, "field 'subChapterTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentSubBookViewHolder target = this.target;
    // Throws on a second unbind because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundView = null;
    target.subChapterTextView = null;
  }
}

/*
 * Connects a ContentRootBookViewHolder's backgroundView and chapterTextView to views in its item
 * layout and clears them again when unbound.
 */
package org.soldalio.newbible.adapter.holder.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class ContentRootBookViewHolder_ViewBinding implements Unbinder {
  private ContentRootBookViewHolder target;

  @UiThread
  public ContentRootBookViewHolder_ViewBinding(ContentRootBookViewHolder target, View source) {
    this.target = target;

    // backgroundView uses the untyped lookup because its field is a plain View; chapterTextView
    // must be a TextView in the layout.
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.chapterTextView = Utils.findRequiredViewAsType(source, R.id.chapterTextView, "field 'chapterTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentRootBookViewHolder target = this.target;
    // unbind works once; the cleared target makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundView = null;
    target.chapterTextView = null;
  }
}

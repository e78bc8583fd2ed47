/*
 * Binds the holder's divider, list and title fields to views by id. Each view must exist, and the
 * list and title must also have the expected type; unbind sets all three fields to null. The
 * target reference is cleared before the fields, so a second unbind throws IllegalStateException
 * instead of touching the holder again.
 */
package org.soldalio.newbible.view.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class ContentSubChapterViewHolder_ViewBinding implements Unbinder {
  private ContentSubChapterViewHolder target;

  @UiThread
  public ContentSubChapterViewHolder_ViewBinding(ContentSubChapterViewHolder target, View source) {
    this.target = target;

    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentSubChapterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.recyclerView = null;
    target.titleTextView = null;
  }
}

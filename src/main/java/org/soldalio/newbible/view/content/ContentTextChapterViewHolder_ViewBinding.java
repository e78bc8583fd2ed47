/*
 * Binds ContentTextChapterViewHolder's two view fields: the constructor finds recyclerView and
 * titleTextView by id in the given view, and unbind sets them back to null. findRequiredViewAsType
 * throws if a view is missing or has another type.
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

public class ContentTextChapterViewHolder_ViewBinding implements Unbinder {
  private ContentTextChapterViewHolder target;

  @UiThread
  public ContentTextChapterViewHolder_ViewBinding(ContentTextChapterViewHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentTextChapterViewHolder target = this.target;
    // target is cleared before the fields, so calling unbind a second time throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.titleTextView = null;
  }
}

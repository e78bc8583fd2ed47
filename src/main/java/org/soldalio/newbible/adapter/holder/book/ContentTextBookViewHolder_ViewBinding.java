/*
 * Links a ContentTextBookViewHolder's backgroundView and subChapterTextView to views in its item
 * layout, and clears both when the holder is unbound.
 */
package org.soldalio.newbible.adapter.holder.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class ContentTextBookViewHolder_ViewBinding implements Unbinder {
  private ContentTextBookViewHolder target;

  @UiThread
  public ContentTextBookViewHolder_ViewBinding(ContentTextBookViewHolder target, View source) {
    this.target = target;

    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    // subChapterTextView must exist and be a TextView, or this typed lookup fails with a message
    // naming the field.
    target.subChapterTextView = Utils.findRequiredViewAsType(source, R.id.subChapterTextView, "field 'subChapterTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentTextBookViewHolder target = this.target;
    // A repeated unbind throws because target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundView = null;
    target.subChapterTextView = null;
  }
}

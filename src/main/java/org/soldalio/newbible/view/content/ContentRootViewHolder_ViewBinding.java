/*
 * Binds the holder's RecyclerView field to the view with id contentsRootRecyclerView and sets it
 * back to null on unbind. findRequiredViewAsType fails when the view is missing or has another
 * type. A second unbind throws IllegalStateException because the target reference is cleared
 * first.
 */
package org.soldalio.newbible.view.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class ContentRootViewHolder_ViewBinding implements Unbinder {
  private ContentRootViewHolder target;

  @UiThread
  public ContentRootViewHolder_ViewBinding(ContentRootViewHolder target, View source) {
    this.target = target;

    target.contentsRootRecyclerView = Utils.findRequiredViewAsType(source, R.id.contentsRootRecyclerView, "field 'contentsRootRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentRootViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentsRootRecyclerView = null;
  }
}

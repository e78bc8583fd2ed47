/*
 * Binds the favorites fragment's recycler view and its empty-list placeholder from the inflated
 * layout, and nulls both on unbind. A missing id fails binding at construction time, and a second
 * unbind call throws.
 */
package org.soldalio.newbible.fragment.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class FolderBookPageFragment_ViewBinding implements Unbinder {
  private FolderBookPageFragment target;

  @UiThread
  public FolderBookPageFragment_ViewBinding(FolderBookPageFragment target, View source) {
    this.target = target;

    target.folderPageRecyclerView = Utils.findRequiredViewAsType(source, R.id.folderPageRecyclerView, "field 'folderPageRecyclerView'", RecyclerView.class);
    target.noEntriesView = Utils.findRequiredView(source, R.id.noEntriesView, "field 'noEntriesView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderBookPageFragment target = this.target;
    // Once cleared, the binding cannot be reused; calling unbind again is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.folderPageRecyclerView = null;
    target.noEntriesView = null;
  }
}

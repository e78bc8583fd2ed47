/*
 * Looks up the fragment's recycler view and empty view in the inflated layout when constructed,
 * failing if either id is missing, and sets both fields back to null on unbind.
 */
package org.soldalio.newbible.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class FolderPageFragment_ViewBinding implements Unbinder {
  private FolderPageFragment target;

  @UiThread
  public FolderPageFragment_ViewBinding(FolderPageFragment target, View source) {
    this.target = target;

    target.folderPageRecyclerView = Utils.findRequiredViewAsType(source, R.id.folderPageRecyclerView, "field 'folderPageRecyclerView'", RecyclerView.class);
    target.noEntriesView = Utils.findRequiredView(source, R.id.noEntriesView, "field 'noEntriesView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderPageFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.folderPageRecyclerView = null;
    target.noEntriesView = null;
  }
}

/*
 * Finds the required divider view in the row layout and stores it on the holder. unbind drops that
 * reference and marks the binding as cleared.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class FolderDividerViewHolder_ViewBinding implements Unbinder {
  private FolderDividerViewHolder target;

  @UiThread
  public FolderDividerViewHolder_ViewBinding(FolderDividerViewHolder target, View source) {
    this.target = target;

    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    FolderDividerViewHolder target = this.target;
    // The first unbind sets target to null, so clearing a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
  }
}

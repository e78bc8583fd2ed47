/*
 * Binds the divider field of ContentRootDividerViewHolder and clears it on unbind.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class ContentRootDividerViewHolder_ViewBinding implements Unbinder {
  private ContentRootDividerViewHolder target;

  @UiThread
  public ContentRootDividerViewHolder_ViewBinding(ContentRootDividerViewHolder target,
      View source) {
    this.target = target;

    // Throws if the layout has no divider id; the holder's constructor colors this view at once,
    // so it must be present.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    ContentRootDividerViewHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
  }
}

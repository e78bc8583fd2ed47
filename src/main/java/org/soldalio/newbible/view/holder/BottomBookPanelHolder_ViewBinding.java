/*
 * Looks up the copy and share views in the panel layout, assigns them to a BottomBookPanelHolder
 * and clears them again on unbind.
 */
package org.soldalio.newbible.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class BottomBookPanelHolder_ViewBinding implements Unbinder {
  private BottomBookPanelHolder target;

  @UiThread
  public BottomBookPanelHolder_ViewBinding(BottomBookPanelHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is absent from source or the view is not a
    // RelativeLayout.
    target.copyView = Utils.findRequiredViewAsType(source, R.id.copyView, "field 'copyView'", RelativeLayout.class);
    target.shareView = Utils.findRequiredViewAsType(source, R.id.shareView, "field 'shareView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomBookPanelHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.copyView = null;
    target.shareView = null;
  }
}

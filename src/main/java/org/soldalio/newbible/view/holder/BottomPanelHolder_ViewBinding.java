/*
 * Assigns the five RelativeLayout action views of the bottom panel layout to a BottomPanelHolder
 * and sets them to null on unbind. The floating action button is not bound here; it reaches the
 * holder through its constructor.
 */
package org.soldalio.newbible.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class BottomPanelHolder_ViewBinding implements Unbinder {
  private BottomPanelHolder target;

  @UiThread
  public BottomPanelHolder_ViewBinding(BottomPanelHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if its id is missing from source or the view is not a
    // RelativeLayout, so the layout must contain all five.
    target.copyView = Utils.findRequiredViewAsType(source, R.id.copyView, "field 'copyView'", RelativeLayout.class);
    target.shareView = Utils.findRequiredViewAsType(source, R.id.shareView, "field 'shareView'", RelativeLayout.class);
    target.soundPlayView = Utils.findRequiredViewAsType(source, R.id.soundPlayView, "field 'soundPlayView'", RelativeLayout.class);
    target.soundRepeatView = Utils.findRequiredViewAsType(source, R.id.soundRepeatView, "field 'soundRepeatView'", RelativeLayout.class);
    target.settingsView = Utils.findRequiredViewAsType(source, R.id.settingsView, "field 'settingsView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomPanelHolder target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.copyView = null;
    target.shareView = null;
    target.soundPlayView = null;
    target.soundRepeatView = null;
    target.settingsView = null;
  }
}

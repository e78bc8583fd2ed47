/*
 * Binds SettingsColorSeekBarView's five annotated views by id when constructed and sets them to
 * null in unbind. Missing ids throw with the field name in the message, and colorSeekBar must also
 * be a ColorSeekBar.
 */
package org.soldalio.newbible.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

import matthew.henry.complete.bible.commentary.R;

public class SettingsColorSeekBarView_ViewBinding implements Unbinder {
  private SettingsColorSeekBarView target;

  @UiThread
  public SettingsColorSeekBarView_ViewBinding(SettingsColorSeekBarView target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.colorTextView = Utils.findRequiredViewAsType(source, R.id.colorTextView, "field 'colorTextView'", TextView.class);
    target.colorSeekBar = Utils.findRequiredViewAsType(source, R.id.colorSeekBar, "field 'colorSeekBar'", ColorSeekBar.class);
    target.colorDefaultView = Utils.findRequiredView(source, R.id.colorDefaultView, "field 'colorDefaultView'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsColorSeekBarView target = this.target;
    // Calling unbind again throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.colorTextView = null;
    target.colorSeekBar = null;
    target.colorDefaultView = null;
    target.divider = null;
  }
}

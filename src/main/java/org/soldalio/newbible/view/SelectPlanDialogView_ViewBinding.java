/*
 * Assigns SelectPlanDialogView's text view, divider, day picker and chapters layout from an
 * inflated layout by id, and nulls them on unbind. Lookups throw when an id is missing. The typed
 * lookups also throw when the view is not the declared TextView, NumberPicker or FlowLayout.
 */
package org.soldalio.newbible.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class SelectPlanDialogView_ViewBinding implements Unbinder {
  private SelectPlanDialogView target;

  @UiThread
  public SelectPlanDialogView_ViewBinding(SelectPlanDialogView target, View source) {
    this.target = target;

    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", TextView.class);
    target.topDivider = Utils.findRequiredView(source, R.id.topDivider, "field 'topDivider'");
    target.dayPicker = Utils.findRequiredViewAsType(source, R.id.dayPicker, "field 'dayPicker'", NumberPicker.class);
    target.chaptersFlowLayout = Utils.findRequiredViewAsType(source, R.id.chaptersFlowLayout, "field 'chaptersFlowLayout'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPlanDialogView target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTextView = null;
    target.topDivider = null;
    target.dayPicker = null;
    target.chaptersFlowLayout = null;
  }
}

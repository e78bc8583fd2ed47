/*
 * Fills the day holder's flow layout, checkbox and date text from the item view, and clears them
 * again on unbind.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.view.FlowLayout;

public class PlanMonthDayViewHolder_ViewBinding implements Unbinder {
  private PlanMonthDayViewHolder target;

  /**
   * Each lookup casts to the declared widget type, so a missing id or a wrong view type in the
   * layout fails while the holder is being built.
   */
  @UiThread
  public PlanMonthDayViewHolder_ViewBinding(PlanMonthDayViewHolder target, View source) {
    this.target = target;

    target.chaptersFlowLayout = Utils.findRequiredViewAsType(source, R.id.chaptersFlowLayout, "field 'chaptersFlowLayout'", FlowLayout.class);
    target.completeDayCheckBox = Utils.findRequiredViewAsType(source, R.id.completeDayCheckBox, "field 'completeDayCheckBox'", AppCompatCheckBox.class);
    target.dayTextView = Utils.findRequiredViewAsType(source, R.id.dayTextView, "field 'dayTextView'", TextView.class);
  }

  /**
   * Unbinding twice throws, because the first call drops the stored target. The view fields are
   * then nulled so the holder no longer references the views.
   */
  @Override
  public void unbind() {
    PlanMonthDayViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chaptersFlowLayout = null;
    target.completeDayCheckBox = null;
    target.dayTextView = null;
  }
}

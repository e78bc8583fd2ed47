/*
 * Fills the month holder's header layout, month text and arrow image from the item view, and
 * clears them again on unbind.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class PlanMonthViewHolder_ViewBinding implements Unbinder {
  private PlanMonthViewHolder target;

  /**
   * A layout missing any of these ids, or holding one as a different widget type, fails here while
   * the holder is being built.
   */
  @UiThread
  public PlanMonthViewHolder_ViewBinding(PlanMonthViewHolder target, View source) {
    this.target = target;

    target.monthButton = Utils.findRequiredViewAsType(source, R.id.monthButton, "field 'monthButton'", RelativeLayout.class);
    target.monthTextView = Utils.findRequiredViewAsType(source, R.id.monthTextView, "field 'monthTextView'", TextView.class);
    target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.arrowImageView, "field 'arrowImageView'", ImageView.class);
  }

  /**
   * A second unbind throws, because the target is dropped on the first call before the three view
   * fields are nulled.
   */
  @Override
  public void unbind() {
    PlanMonthViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthButton = null;
    target.monthTextView = null;
    target.arrowImageView = null;
  }
}

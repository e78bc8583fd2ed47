/*
 * Binds the child views of a started-plan row to a PlanStartedViewHolder: the superclass binding
 * handles the inherited fields first, then each field here is looked up by resource id in the
 * source view. findRequiredView returns a plain View, while findRequiredViewAsType also casts to
 * the given widget class. Both fail with an exception naming the field when the layout lacks that
 * id, so a layout edit that drops or renames an id breaks binding at construction.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class PlanStartedViewHolder_ViewBinding extends DailyReadingBaseViewHolder_ViewBinding {
  /**
   * Holder whose fields this binding fills.
   */
  private PlanStartedViewHolder target;

  @UiThread
  public PlanStartedViewHolder_ViewBinding(PlanStartedViewHolder target, View source) {
    // Binds the fields declared on the base holder before this subclass assigns its own.
    super(target, source);

    this.target = target;

    // Buttons bound as plain View, so the layout can use any view type for them.
    target.stopButton = Utils.findRequiredView(source, R.id.stopButton, "field 'stopButton'");
    target.planButton = Utils.findRequiredView(source, R.id.planButton, "field 'planButton'");
    target.modeTextView = Utils.findRequiredViewAsType(source, R.id.modeTextView, "field 'modeTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.progressTextView = Utils.findRequiredViewAsType(source, R.id.progressTextView, "field 'progressTextView'", TextView.class);
    target.completeAllCheckBox = Utils.findRequiredViewAsType(source, R.id.completeAllCheckBox, "field 'completeAllCheckBox'", AppCompatCheckBox.class);
    // The field is named progress but its layout id is progressBar.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progress'", ProgressBar.class);
    target.dayViewPager = Utils.findRequiredViewAsType(source, R.id.dayViewPager, "field 'dayViewPager'", ViewPager.class);
    target.notificationImageView = Utils.findRequiredViewAsType(source, R.id.notificationImageView, "field 'notificationImageView'", ImageView.class);
    target.notificationTimeTextView = Utils.findRequiredViewAsType(source, R.id.notificationTimeTextView, "field 'notificationTimeTextView'", TextView.class);
    target.notificationView = Utils.findRequiredView(source, R.id.notificationView, "field 'notificationView'");
    target.dayRelativeLayout = Utils.findRequiredViewAsType(source, R.id.dayRelativeLayout, "field 'dayRelativeLayout'", RelativeLayout.class);
    // Swipe-hint views bound untyped, like notificationView.
    target.toLeftView = Utils.findRequiredView(source, R.id.toLeftView, "field 'toLeftView'");
    target.toRightView = Utils.findRequiredView(source, R.id.toRightView, "field 'toRightView'");
  }
}

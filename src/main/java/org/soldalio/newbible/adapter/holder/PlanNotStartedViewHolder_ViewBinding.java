/*
 * Binds the not-started plan holder: the base daily-reading binding runs first, then this
 * constructor fills the title, the description and the two mode-row layouts.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class PlanNotStartedViewHolder_ViewBinding extends DailyReadingBaseViewHolder_ViewBinding {
  private PlanNotStartedViewHolder target;

  @UiThread
  public PlanNotStartedViewHolder_ViewBinding(PlanNotStartedViewHolder target, View source) {
    // The parent binding runs first. Only after this constructor returns are the four fields here
    // set, including the two mode rows that the holder's setup reads.
    super(target, source);

    this.target = target;

    // Each lookup casts to its declared type, so a layout with a missing id or a different widget
    // type fails at construction.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
    target.modeLevel1LinearLayout = Utils.findRequiredViewAsType(source, R.id.modeLevel1LinearLayout, "field 'modeLevel1LinearLayout'", LinearLayout.class);
    target.modeLevel2LinearLayout = Utils.findRequiredViewAsType(source, R.id.modeLevel2LinearLayout, "field 'modeLevel2LinearLayout'", LinearLayout.class);
  }
}

/*
 * Binds DailyReadingBaseViewHolder's backgroundView from the row view and clears it on unbind.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class DailyReadingBaseViewHolder_ViewBinding implements Unbinder {
  private DailyReadingBaseViewHolder target;

  @UiThread
  public DailyReadingBaseViewHolder_ViewBinding(DailyReadingBaseViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout has no backgroundView id.
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
  }

  @Override
  public void unbind() {
    DailyReadingBaseViewHolder target = this.target;
    // A second unbind throws, since the first set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundView = null;
  }
}

/*
 * Binds DailyVerseFragment's list and add-button fields to their views by id and clears them on
 * unbind. Both views are required, and unbinding twice throws IllegalStateException.
 */
package org.soldalio.newbible.fragment;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class DailyVerseFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks bindings already cleared.
   */
  private DailyVerseFragment target;

  @UiThread
  public DailyVerseFragment_ViewBinding(DailyVerseFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    DailyVerseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.addButton = null;
  }
}

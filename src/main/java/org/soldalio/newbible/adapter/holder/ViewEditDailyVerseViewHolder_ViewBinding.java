/*
 * Attaches the backgroundView, selectedCheckBox and titleTextView fields of a
 * ViewEditDailyVerseViewHolder to views found by id in its item view, and nulls them again on
 * unbind.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class ViewEditDailyVerseViewHolder_ViewBinding implements Unbinder {
  private ViewEditDailyVerseViewHolder target;

  @UiThread
  public ViewEditDailyVerseViewHolder_ViewBinding(ViewEditDailyVerseViewHolder target,
      View source) {
    this.target = target;

    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    // The typed lookup also checks the class, so the layout's selectedCheckBox must be an
    // AppCompatCheckBox or binding fails with a message naming the field.
    target.selectedCheckBox = Utils.findRequiredViewAsType(source, R.id.selectedCheckBox, "field 'selectedCheckBox'", AppCompatCheckBox.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewEditDailyVerseViewHolder target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundView = null;
    target.selectedCheckBox = null;
    target.titleTextView = null;
  }
}

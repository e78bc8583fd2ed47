/*
 * Attaches backgroundView, selectedCheckBox and titleTextView of a SelectCchapterViewHolder to
 * views found by id in its item view, and nulls them on unbind.
 */
package org.soldalio.newbible.adapter.holder.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class SelectCchapterViewHolder_ViewBinding implements Unbinder {
  private SelectCchapterViewHolder target;

  @UiThread
  public SelectCchapterViewHolder_ViewBinding(SelectCchapterViewHolder target, View source) {
    this.target = target;

    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    // The typed lookups need selectedCheckBox to be an AppCompatCheckBox and titleTextView a
    // TextView in the layout; otherwise construction fails with an exception naming the field.
    target.selectedCheckBox = Utils.findRequiredViewAsType(source, R.id.selectedCheckBox, "field 'selectedCheckBox'", AppCompatCheckBox.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCchapterViewHolder target = this.target;
    // Target is cleared first, so unbind can run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundView = null;
    target.selectedCheckBox = null;
    target.titleTextView = null;
  }
}

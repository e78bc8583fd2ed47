/*
 * Fills the seven view fields of HeaderEditDailyVerseViewHolder from its layout: a checkbox, three
 * TextViews, an EditText, a switch and a plain divider view. Each view is looked up by id and cast
 * to the type its field declares. unbind nulls all seven fields and marks the binding as finished.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class HeaderEditDailyVerseViewHolder_ViewBinding implements Unbinder {
  private HeaderEditDailyVerseViewHolder target;

  @UiThread
  public HeaderEditDailyVerseViewHolder_ViewBinding(HeaderEditDailyVerseViewHolder target,
      View source) {
    this.target = target;

    // The checkbox and switch are cast to the AppCompat classes, so the layout must use those view
    // types or construction fails, naming the field.
    target.selectAllCheckBox = Utils.findRequiredViewAsType(source, R.id.selectAllCheckBox, "field 'selectAllCheckBox'", AppCompatCheckBox.class);
    target.selectAllTextView = Utils.findRequiredViewAsType(source, R.id.selectAllTextView, "field 'selectAllTextView'", TextView.class);
    target.selectCountTextView = Utils.findRequiredViewAsType(source, R.id.selectCountTextView, "field 'selectCountTextView'", TextView.class);
    // The input field only has to be an EditText or a subclass of it.
    target.inputEditText = Utils.findRequiredViewAsType(source, R.id.inputEditText, "field 'inputEditText'", EditText.class);
    target.notifySwitchCompat = Utils.findRequiredViewAsType(source, R.id.notifySwitchCompat, "field 'notifySwitchCompat'", SwitchCompat.class);
    target.notificationTimeTextView = Utils.findRequiredViewAsType(source, R.id.notificationTimeTextView, "field 'notificationTimeTextView'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    HeaderEditDailyVerseViewHolder target = this.target;
    // Clearing works once; target is nulled first, so a repeated unbind throws before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectAllCheckBox = null;
    target.selectAllTextView = null;
    target.selectCountTextView = null;
    target.inputEditText = null;
    target.notifySwitchCompat = null;
    target.notificationTimeTextView = null;
    target.divider = null;
  }
}

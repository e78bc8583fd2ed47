/*
 * Connects the font settings holder's fields to the views in its row and clears them again. The
 * constructor looks each view up by id and checks its type, so a layout lacking one of these ids
 * or using another widget class fails here with an exception rather than later. unbind nulls every
 * field and may be called once.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class SettingsFontViewHolder_ViewBinding implements Unbinder {
  private SettingsFontViewHolder target;

  @UiThread
  public SettingsFontViewHolder_ViewBinding(SettingsFontViewHolder target, View source) {
    // Kept so unbind can clear the fields of the same holder.
    this.target = target;

    target.fontSpinner = Utils.findRequiredViewAsType(source, R.id.fontSpinner, "field 'fontSpinner'", Spinner.class);
    target.fontSizeTextView = Utils.findRequiredViewAsType(source, R.id.fontSizeTextView, "field 'fontSizeTextView'", TextView.class);
    target.fontSizeSeekBar = Utils.findRequiredViewAsType(source, R.id.fontSizeSeekBar, "field 'fontSizeSeekBar'", SeekBar.class);
    target.lineSpacingTextView = Utils.findRequiredViewAsType(source, R.id.lineSpacingTextView, "field 'lineSpacingTextView'", TextView.class);
    target.lineSpacingSeekBar = Utils.findRequiredViewAsType(source, R.id.lineSpacingSeekBar, "field 'lineSpacingSeekBar'", SeekBar.class);
    // The array keeps the listed order: font divider, font size divider, then line spacing
    // divider.
    target.dividers = Utils.arrayOf(
        Utils.findRequiredView(source, R.id.dividerFont, "field 'dividers'"), 
        Utils.findRequiredView(source, R.id.dividerFontSize, "field 'dividers'"), 
        Utils.findRequiredView(source, R.id.dividerLineSpacing, "field 'dividers'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFontViewHolder target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fontSpinner = null;
    target.fontSizeTextView = null;
    target.fontSizeSeekBar = null;
    target.lineSpacingTextView = null;
    target.lineSpacingSeekBar = null;
    target.dividers = null;
  }
}

/*
 * Connects the other-settings holder's fields to the checkboxes, containers and dividers in its
 * row and releases them. Each lookup is by id with a required-view check, and the typed lookups
 * also check the widget class, so a missing id or a mismatched widget surfaces as an exception in
 * this constructor. unbind may run only once.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class SettingsOtherViewHolder_ViewBinding implements Unbinder {
  private SettingsOtherViewHolder target;

  @UiThread
  public SettingsOtherViewHolder_ViewBinding(SettingsOtherViewHolder target, View source) {
    this.target = target;

    // The containers are plain Views, so only their presence is checked, not their class.
    target.settingsRedLettersContainer = Utils.findRequiredView(source, R.id.settingsRedLettersContainer, "field 'settingsRedLettersContainer'");
    target.redLettersCheckBox = Utils.findRequiredViewAsType(source, R.id.redLettersCheckBox, "field 'redLettersCheckBox'", AppCompatCheckBox.class);
    target.settingsItalicWordsContainer = Utils.findRequiredView(source, R.id.settingsItalicWordsContainer, "field 'settingsItalicWordsContainer'");
    target.italicWordsCheckBox = Utils.findRequiredViewAsType(source, R.id.italicWordsCheckBox, "field 'italicWordsCheckBox'", AppCompatCheckBox.class);
    target.screenStayCheckBox = Utils.findRequiredViewAsType(source, R.id.screenStayCheckBox, "field 'screenStayCheckBox'", AppCompatCheckBox.class);
    // Array order is screen stay, red letters, italic words, matching the order in the holder's
    // annotation.
    target.dividers = Utils.arrayOf(
        Utils.findRequiredView(source, R.id.dividerScreenStay, "field 'dividers'"), 
        Utils.findRequiredView(source, R.id.dividerRedLetters, "field 'dividers'"), 
        Utils.findRequiredView(source, R.id.dividerItalicWords, "field 'dividers'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsOtherViewHolder target = this.target;
    // Guards against a second unbind; after the first one, target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of the holder's view fields meets null.
    target.settingsRedLettersContainer = null;
    target.redLettersCheckBox = null;
    target.settingsItalicWordsContainer = null;
    target.italicWordsCheckBox = null;
    target.screenStayCheckBox = null;
    target.dividers = null;
  }
}

/*
 * Connects SettingsAudioViewHolder's annotated fields to the views in its row layout. The
 * constructor looks up each id under the given root and assigns the result straight into the
 * holder's package-private fields. unbind later clears those fields. ButterKnife.bind in
 * SettingsChildViewHolder creates this object, and it runs before the holder's own constructor
 * body, so every field is set by the time that body executes. Each field name passed in is used
 * only to describe which field failed in the error thrown when a view is missing.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class SettingsAudioViewHolder_ViewBinding implements Unbinder {
    private SettingsAudioViewHolder target;

    @UiThread
    public SettingsAudioViewHolder_ViewBinding(SettingsAudioViewHolder target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent under source, so a layout missing any of
        // these views fails at bind time rather than later with a null field.
        target.settingsHideAudioContainer = Utils.findRequiredView(source, R.id.settingsHideAudioContainer, "field 'settingsHideAudioContainer'");
        // findRequiredViewAsType also casts to the given class, and throws when the view found is
        // of a different type.
        target.hideAudioCheckBox = Utils.findRequiredViewAsType(source, R.id.hideAudioCheckBox, "field 'hideAudioCheckBox'", AppCompatCheckBox.class);
        target.languageAudioSpinner = Utils.findRequiredViewAsType(source, R.id.languageAudioSpinner, "field 'languageAudioSpinner'", Spinner.class);
        target.settingsAudioContainer = Utils.findRequiredView(source, R.id.settingsAudioContainer, "field 'settingsAudioContainer'");
        target.readingSpeedTextView = Utils.findRequiredViewAsType(source, R.id.readingSpeedTextView, "field 'readingSpeedTextView'", TextView.class);
        target.readingSpeedSeekBar = Utils.findRequiredViewAsType(source, R.id.readingSpeedSeekBar, "field 'readingSpeedSeekBar'", SeekBar.class);
        target.speechPitchTextView = Utils.findRequiredViewAsType(source, R.id.speechPitchTextView, "field 'speechPitchTextView'", TextView.class);
        target.speechPitchSeekBar = Utils.findRequiredViewAsType(source, R.id.speechPitchSeekBar, "field 'speechPitchSeekBar'", SeekBar.class);
        target.ttsDeviceSettingsView = Utils.findRequiredView(source, R.id.ttsDeviceSettingsView, "field 'ttsDeviceSettingsView'");
        // Array order follows the @BindViews id list on the holder. Each divider must exist, just
        // like the single views.
        target.dividers = Utils.arrayOf(
                Utils.findRequiredView(source, R.id.dividerHideAudio, "field 'dividers'"),
                Utils.findRequiredView(source, R.id.dividerLanguageAudio, "field 'dividers'"),
                Utils.findRequiredView(source, R.id.dividerReadingSpeed, "field 'dividers'"),
                Utils.findRequiredView(source, R.id.dividerTTSDeviceSettings, "field 'dividers'"),
                Utils.findRequiredView(source, R.id.dividerSound, "field 'dividers'"));
    }

    /**
     * Subclasses overriding this must call super.
     */
    @Override
    @CallSuper
    public void unbind() {
        SettingsAudioViewHolder target = this.target;
        // A second unbind throws, because target is cleared before the fields are nulled. Nulling
        // the fields means the holder no longer keeps the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.settingsHideAudioContainer = null;
        target.hideAudioCheckBox = null;
        target.languageAudioSpinner = null;
        target.settingsAudioContainer = null;
        target.readingSpeedTextView = null;
        target.readingSpeedSeekBar = null;
        target.speechPitchTextView = null;
        target.speechPitchSeekBar = null;
        target.ttsDeviceSettingsView = null;
        target.dividers = null;
    }
}

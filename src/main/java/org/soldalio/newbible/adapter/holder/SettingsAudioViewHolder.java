/*
 * Shows the audio section of the settings list: a hide-audio switch, a speech-language spinner,
 * and seek bars for reading speed and pitch, plus a row that opens the device's text-to-speech
 * settings. Each bind through updateView recolours the row, attaches fresh listeners and then
 * restores stored values through those listeners. Every control change writes to the shared
 * Settings singleton, saves it and calls onSettingsChange, so the parent's listener and EventBus
 * subscribers hear of it. The min/max fields are filled by the init methods and then read by
 * setCurrentState and the seek bar callbacks, so that order must hold.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.spinner.LanguageAudioAdapter;
import org.soldalio.newbible.model.SettingsBodyItem;
import org.soldalio.newbible.sound.model.LanguageModel;
import org.soldalio.newbible.sound.util.SoundLanguageService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.impl.OnItemSelectedListenerImpl;
import org.soldalio.newbible.view.impl.OnSeekBarChangeListenerImpl;

public class SettingsAudioViewHolder extends SettingsChildViewHolder {

    @BindView(R.id.hideAudioCheckBox)
    AppCompatCheckBox hideAudioCheckBox;

    @BindView(R.id.languageAudioSpinner)
    Spinner languageAudioSpinner;
    @BindView(R.id.readingSpeedTextView)
    TextView readingSpeedTextView;
    @BindView(R.id.readingSpeedSeekBar)
    SeekBar readingSpeedSeekBar;
    @BindView(R.id.speechPitchTextView)
    TextView speechPitchTextView;
    @BindView(R.id.speechPitchSeekBar)
    SeekBar speechPitchSeekBar;
    @BindView(R.id.ttsDeviceSettingsView)
    View ttsDeviceSettingsView;
    @BindView(R.id.settingsAudioContainer)
    View settingsAudioContainer;
    @BindView(R.id.settingsHideAudioContainer)
    View settingsHideAudioContainer;

    /**
     * Five divider views, in the listed order, handed together to ColorUtil.prepareDividers on
     * every bind.
     */
    @BindViews({R.id.dividerHideAudio,
            R.id.dividerLanguageAudio,
            R.id.dividerReadingSpeed,
            R.id.dividerTTSDeviceSettings,
            R.id.dividerSound})
    View[] dividers;

    private LanguageAudioAdapter languageAudioAdapter;

    /**
     * The bound view fields are already set here, because the super constructor runs
     * ButterKnife.bind before this body executes.
     */
    public SettingsAudioViewHolder(@NonNull View itemView) {
        super(itemView);
        languageAudioAdapter = LanguageAudioAdapter.getModeAdapter(getContext());
        languageAudioSpinner.setAdapter(languageAudioAdapter);
        languageAudioSpinner.setOnItemSelectedListener(new OnItemSelectedListenerImpl() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position indexes SoundLanguageService's language list directly, so
                // the adapter's item order must match that list or the wrong language is stored.
                settings.setSoundLanguage((LanguageModel) SoundLanguageService.getInstance().getLanguageModelList().get(position));
                settings.save();
                onSettingsChange();
            }
        });

        // Moves the spinner to the position the adapter reports for the stored language.
        languageAudioSpinner.setSelection(languageAudioAdapter.getSettingsPosition());
    }

    @Override
    public void updateView(SettingsBodyItem item) {
        ColorUtil.prepareDividers(dividers);

        int resText = Settings.getInstance().isDayMode() ? R.color
                .settings_value : R.color.settings_value_n;
        ColorUtil.getInstance().setTextColor(readingSpeedTextView, resText);
        ColorUtil.getInstance().setTextColor(speechPitchTextView, resText);

        // Clicks only forward to the holder listener, which does nothing when no listener has been
        // set.
        ttsDeviceSettingsView.setOnClickListener(v -> onTtsDeviceSettingsViewClick());

        // Listeners must be attached before setCurrentState, because restoring the stored values
        // runs through them; that is also what fills the speed and pitch labels.
        initHideAudioContainer();
        initLanguageAudioContainer();
        initReadingSpeedContainer();
        initSpeechPitchContainer();
        setCurrentState();
    }

    /**
     * Slider bounds in rate units: resource integers divided by 100, so 150 becomes 1.5. They are
     * recomputed on every bind.
     */
    private float maxAudioSpeechRate;
    private float minAudioSpeechRate;
    private float maxAudioPitch;
    private float minAudioPitch;


    private void initHideAudioContainer() {
        settingsHideAudioContainer.setVisibility(View.VISIBLE);
        // Checking the box saves the flag and collapses the whole audio container (GONE);
        // unchecking shows it again.
        hideAudioCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setSettingsHideAudio(isChecked);
            settings.save();
            settingsAudioContainer.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            onSettingsChange();
        });
    }

    private void initLanguageAudioContainer() {
        languageAudioAdapter = LanguageAudioAdapter.getModeAdapter(getContext());
        languageAudioSpinner.setAdapter(languageAudioAdapter);
        languageAudioSpinner.setOnItemSelectedListener(new OnItemSelectedListenerImpl() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                settings.setSoundLanguage((LanguageModel) SoundLanguageService.getInstance().getLanguageModelList().get(position));
                settings.save();
                onSettingsChange();
            }
        });
        languageAudioSpinner.setSelection(languageAudioAdapter.getSettingsPosition());
    }


    private void initReadingSpeedContainer() {
        // Resource values are in hundredths, and the seek bar uses ten steps per 1.0, so one step
        // is 0.1. For example, min 0.5 and max 2.0 give setMax(15).
        maxAudioSpeechRate = getContext().getResources().getInteger(R.integer.max_audio_speech_rate) / 100f;
        minAudioSpeechRate = getContext().getResources().getInteger(R.integer.min_audio_speech_rate) / 100f;
        readingSpeedSeekBar.setMax((int) ((maxAudioSpeechRate - minAudioSpeechRate) * 10));
        readingSpeedSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImpl() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int maxProgress = (int) ((maxAudioSpeechRate - minAudioSpeechRate) * 10);
                progress = progress > maxProgress ? maxProgress : progress;
                // Progress is capped at the same step count passed to setMax, then mapped back to
                // a rate. With min 0.5, progress 7 gives 0.5 + 0.7 = 1.2, shown as "1.20".
                // String.format follows the device locale, so the decimal separator may be a
                // comma.
                float readingSpeed = minAudioSpeechRate + (progress / 10f);
                readingSpeedTextView.setText(String.format("%.2f", readingSpeed));
                settings.setSettingsReadingSpeed(readingSpeed);
                settings.save();
                onSettingsChange();
            }
        });
    }

    private void initSpeechPitchContainer() {
        // Same hundredths-to-tenths scheme as reading speed, applied to the pitch bounds.
        maxAudioPitch = getContext().getResources().getInteger(R.integer.max_audio_pitch) / 100f;
        minAudioPitch = getContext().getResources().getInteger(R.integer.min_audio_pitch) / 100f;
        speechPitchSeekBar.setMax((int) ((maxAudioPitch - minAudioPitch) * 10));
        speechPitchSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImpl() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int maxProgress = (int) ((maxAudioPitch - minAudioPitch) * 10);
                progress = progress > maxProgress ? maxProgress : progress;
                // With min pitch 0.5, progress 10 gives 1.5, which is stored and shown as "1.50".
                float speechSpeed = minAudioPitch + (progress / 10f);
                speechPitchTextView.setText(String.format("%.2f", speechSpeed));
                settings.setSettingsSpeechPitch(speechSpeed);
                settings.save();
                onSettingsChange();
            }
        });
    }


    private void setCurrentState() {
        // setChecked calls the checkbox listener only when the checked state actually changes.
        hideAudioCheckBox.setChecked(settings.isSettingsHideAudio());

        // A progress of 0 is first set to 1 so that the change listener also fires for 0
        int readingSpeedProgress = Math.round((settings.getSettingsReadingSpeed() - minAudioSpeechRate) * 10);
        if(readingSpeedProgress == 0){
            readingSpeedSeekBar.setProgress(readingSpeedProgress + 1);
        }
        // Rounded to the nearest step: a stored step such as 0.70 comes back a hair under (1.99),
        // which a cast would drop to the step below. A stored value below min gives a negative
        // progress, which the SeekBar clamps to 0.
        readingSpeedSeekBar.setProgress(readingSpeedProgress);

        // Same rounding and conversion as reading speed: a stored pitch of 1.0 with min 0.5 gives
        // round(5.0) = 5 steps.
        int speechPitchProgress = Math.round((settings.getSettingsSpeechPitch() - minAudioPitch) * 10);
        if(speechPitchProgress == 0){
            speechPitchSeekBar.setProgress(speechPitchProgress + 1);
        }
        speechPitchSeekBar.setProgress(speechPitchProgress);
    }



}

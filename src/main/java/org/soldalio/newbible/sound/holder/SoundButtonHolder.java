/*
 * Binds one row of audio controls to SoundHelper playback of the item identified by pagePosition
 * and rank: a play button, an optional repeat button, copy and share views, and a collapsible
 * reading-speed slider. Clicks ask SoundHelper whether this item is already playing and toggle
 * between play and pause, and each path then swaps icons through the prepare*Background methods.
 * Those methods record the current mode in playAction and repeatAction, and
 * updateSoundButtonsState reads both to choose which views are visible and to tell the optional
 * SoundButtonHolderListener whether audio is active.
 */
package org.soldalio.newbible.sound.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Set;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.listener.page.SoundInitListener;
import org.soldalio.newbible.sound.listener.page.SoundPlayListener;
import org.soldalio.newbible.sound.model.SoundButtonModel;
import org.soldalio.newbible.sound.util.DrawableUtil;
import org.soldalio.newbible.sound.util.SoundAction;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.impl.OnSeekBarChangeListenerImpl;

public class SoundButtonHolder {
    private View soundButton;
    private ImageView soundPlayImageView;
    private View soundRepeatButton;
    private ImageView soundRepeatImageView;
    private View copyView;
    private View shareView;
    private View settingsView;

    private View readingSpeedContainer;
    private TextView readingSpeedTextView;
    private SeekBar readingSpeedSeekBar;
    private View arrowContainer;
    private ImageView arrowImageView;
    private Settings settings;
    /**
     * Speech-rate bounds read from integer resources divided by 100; the slider spans them in
     * steps of 0.1.
     */
    private float maxAudioSpeechRate;
    private float minAudioSpeechRate;


    private SoundInitListener soundInitListener;
    private SoundPlayListener soundPlayListener;
    /**
     * Current icon state of each button; PAUSE_ACTION or PAUSE_REPEAT_ACTION means that mode is
     * playing, and updateSoundButtonsState picks the layout from these two fields.
     */
    private SoundAction playAction;
    private SoundAction repeatAction;
    /**
     * Together with rank, identifies this row's item to SoundHelper; both stay 0 when no model is
     * given.
     */
    private int pagePosition;
    private int rank;
    private ProgressBar playProgressBar;
    private ProgressBar repeatProgressBar;
    private SoundButtonHolderListener soundButtonHolderListener;


    protected SoundButtonHolder(View soundButton, SoundButtonModel model, SoundInitListener soundInitListener) {
        // Both actions start as idle before init, since init's first updateSoundButtonsState call
        // reads repeatAction, and prepareRepeatPauseBackground never sets it when the layout has
        // no repeat button.
        playAction = SoundAction.PLAY_ACTION;
        repeatAction = SoundAction.PLAY_REPEAT_ACTION;
        this.soundInitListener = soundInitListener;
        initView(soundButton);
        init(model);
    }

    protected SoundButtonHolder(View soundButton, SoundButtonModel model, SoundInitListener soundInitListener,
                                SoundButtonHolderListener soundButtonHolderListener) {
        playAction = SoundAction.PLAY_ACTION;
        repeatAction = SoundAction.PLAY_REPEAT_ACTION;
        this.soundInitListener = soundInitListener;
        this.soundButtonHolderListener = soundButtonHolderListener;
        initView(soundButton);
        init(model);
    }

    public static SoundButtonHolder create(View view, SoundButtonModel model, SoundInitListener soundInitListener,
                                           SoundButtonHolderListener soundButtonHolderListener) {
        return new SoundButtonHolder(view, model, soundInitListener, soundButtonHolderListener);
    }

    /**
     * Any view may be absent from the layout and come back null; only soundButton is required,
     * since init attaches its click listener without a check.
     */
    private void initView(View soundView) {
        copyView = soundView.findViewById(R.id.copyView);
        shareView = soundView.findViewById(R.id.shareView);

        soundButton = soundView.findViewById(R.id.soundPlayView);
        soundRepeatButton = soundView.findViewById(R.id.soundRepeatView);
        settingsView = soundView.findViewById(R.id.settingsView);
        playProgressBar = soundView.findViewById(R.id.playProgressBar);
        repeatProgressBar = soundView.findViewById(R.id.repeatProgressBar);
        soundPlayImageView = soundView.findViewById(R.id.soundPlayImageView);
        soundRepeatImageView = soundView.findViewById(R.id.soundRepeatImageView);
        readingSpeedContainer = soundView.findViewById(R.id.readingSpeedContainer);
        readingSpeedTextView = soundView.findViewById(R.id.readingSpeedTextView);
        readingSpeedSeekBar = soundView.findViewById(R.id.readingSpeedSeekBar);
        arrowContainer = soundView.findViewById(R.id.arrowContainer);
        arrowImageView = soundView.findViewById(R.id.arrowImageView);
    }

    private void init(SoundButtonModel model) {
        settings = Settings.getInstance();
        if (model != null) {
            this.pagePosition = model.getPagePosition();
            this.rank = model.getRank();
        }

        soundButton.setOnClickListener(v -> onSoundClick());

        if (soundRepeatButton != null) {
            soundRepeatButton.setOnClickListener(v -> onSoundRepeatClick());
        }

        // Starts both buttons on the idle play icons, then hides the repeat button until a later
        // show or play call reveals it.
        preparePauseBackground();
        prepareRepeatPauseBackground();
        if (soundRepeatButton != null) {
            soundRepeatButton.setVisibility(View.GONE);
        }
        prepareView();
        initReadingSpeedContainer();
        initArrowContainer();
    }

    private void initArrowContainer(){
        if (arrowContainer == null) return;

        // Toggles the speed panel; assumes readingSpeedContainer and arrowImageView exist whenever
        // arrowContainer does.
        arrowContainer.setOnClickListener(v -> setReadingSpeedState(readingSpeedContainer.getVisibility() != View.VISIBLE));
    }

    private void setReadingSpeedState(boolean isVisible){

        readingSpeedContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // The arrow points down while the panel is open and up while it is closed.
        arrowImageView.setImageResource(isVisible ? R.drawable.ic_keyboard_arrow_down_24dp : R.drawable.ic_keyboard_arrow_up_24dp);
    }

    /**
     * Called again by setPlayState and setRepeatState, so each call rereads the rate bounds,
     * replaces the slider listener and resyncs the slider from the saved speed.
     */
    private void initReadingSpeedContainer(){
        if (readingSpeedSeekBar == null) return;

        int seekBarSpeedUp = getContext().getResources().getInteger(R.integer.max_audio_speech_rate);
        int seekBarSpeedDown = getContext().getResources().getInteger(R.integer.min_audio_speech_rate);

        maxAudioSpeechRate = (float)seekBarSpeedUp / 100;
        minAudioSpeechRate = (float)seekBarSpeedDown / 100;

        // Each progress step is 0.1 of rate; for example resource values 200 and 50 give rates 2.0
        // and 0.5 and a maximum of 15 steps.
        readingSpeedSeekBar.setMax((int)((maxAudioSpeechRate - minAudioSpeechRate) * 10));

        readingSpeedSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImpl(){

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Formats with the default locale, so the decimal separator may be a comma.
                readingSpeedTextView.setText(String.format("%.2f", getCurrentReadingSpeedSeekBarValue()));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // When neither mode is playing the drag only moves the slider; the speed is saved
                // only on the restart paths below.
                if (playAction == SoundAction.PLAY_ACTION && repeatAction == SoundAction.PLAY_REPEAT_ACTION){
                    return;
                }

                // Normal play takes precedence over repeat; playback is paused, the new speed
                // saved, and the same mode restarted.
                if (playAction == SoundAction.PAUSE_ACTION){
                    pauseAndUpdateSound();
                    play();
                } else if (repeatAction == SoundAction.PAUSE_REPEAT_ACTION){
                    pauseAndUpdateSound();
                    playRepeat();
                }
            }
        });
        updateSoundSettingsSpeedTitle();
    }

    private void pauseAndUpdateSound(){
        // Pauses through the pause(false) overload, unlike the plain pause() used by the buttons,
        // then persists the slider value.
        SoundHelper.getInstance().pause(false);
        settings.setSettingsReadingSpeed(getCurrentReadingSpeedSeekBarValue());
        settings.save();
    }

    private float getCurrentReadingSpeedSeekBarValue(){
        if (readingSpeedSeekBar == null) return 0;
        int seekBarProgress = readingSpeedSeekBar.getProgress();
        int maxProgress = (int)((maxAudioSpeechRate - minAudioSpeechRate) * 10);
        // Clamps progress to the step count and maps it back to a rate; with a minimum of 0.5,
        // progress 7 gives 0.7 + 0.5 = 1.2. Returns 0 when the layout has no slider.
        return ((seekBarProgress > maxProgress ? maxProgress : seekBarProgress) / 10F) + minAudioSpeechRate;
    }

    public void setSoundInitListener(SoundInitListener soundInitListener) {
        this.soundInitListener = soundInitListener;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    protected void onSoundRepeatClick() {
        // Toggles on whether SoundHelper is repeating this exact pagePosition and rank; another
        // item playing counts as not playing here.
        if (SoundHelper.getInstance().isPlayRepeatItem(pagePosition, rank)) {
            pauseRepeat();
        } else {
            playRepeat();
        }
    }

    protected void onSoundClick() {
        if (SoundHelper.getInstance().isPlayItem(pagePosition, rank)) {
            pause();
        } else {
            play();
        }
    }

    private void prepareView() {
        // Reapplies ColorUtil's text and icon styling; run after each layout change so newly shown
        // views get it.
        ColorUtil.getInstance().prepareTextMode(readingSpeedContainer);
        ColorUtil.getInstance().prepareIconMode(soundPlayImageView);
        ColorUtil.getInstance().prepareIconMode(soundRepeatImageView);
        ColorUtil.getInstance().prepareIconMode(settingsView);
        ColorUtil.getInstance().prepareIconMode(arrowContainer);
    }

    protected void play() {
        // Resets the repeat icon first so only one mode is active, then sets the pause icon after
        // SoundHelper.play so updateSoundButtonsState sees PAUSE_ACTION and shows the play layout.
        prepareRepeatPauseBackground();
        soundButton.setVisibility(View.VISIBLE);
        SoundHelper.getInstance().play(pagePosition, rank, soundInitListener);
        preparePlayBackground();
        if (soundPlayListener != null) {
            soundPlayListener.onSoundPlay(rank);
        }
        prepareView();
    }

    /**
     * pause and pauseRepeat stop SoundHelper the same way and differ only in which icon they
     * reset.
     */
    public void pause() {
        SoundHelper.getInstance().pause();
        preparePauseBackground();
    }

    protected void playRepeat() {
        // Mirror of play: the normal play icon must be reset first, because
        // updateSoundButtonsState checks playAction before repeatAction and would otherwise keep
        // the play layout.
        preparePauseBackground();
        if (soundRepeatButton != null) {
            soundRepeatButton.setVisibility(View.VISIBLE);
        }
        // Without a play listener a null selection set is passed to SoundHelper.
        Set<Integer> selectedSet = soundPlayListener != null ? soundPlayListener.getSelectedSoundRepeatSet() : null;
        SoundHelper.getInstance().playRepeat(pagePosition, rank, selectedSet, soundInitListener);
        prepareRepeatPlayBackground();
    }

    public void pauseRepeat() {
        SoundHelper.getInstance().pause();
        prepareRepeatPauseBackground();
    }

    public void showButton() {
        // Rebuilds both icons from SoundHelper's current state; with audio hidden in Settings it
        // only refreshes the layout state and returns.
        updateSoundButtonsState();
        if (Settings.getInstance().isSettingsHideAudio()) return;
        hideProgress();
        soundButton.setVisibility(View.VISIBLE);
        if (soundRepeatButton != null) {
            soundRepeatButton.setVisibility(View.VISIBLE);
        }
        if (SoundHelper.getInstance().isPlayItem(pagePosition, rank)) {
            preparePlayBackground();
        } else {
            preparePauseBackground();
            // If this item is not the one playing and nothing is playing at all, SoundHelper is
            // told to pause anyway.
            if (!SoundHelper.getInstance().isPlay()) {
                SoundHelper.getInstance().pause();
            }
        }
        // The layout is recomputed after each icon change so it matches the latest playAction and
        // repeatAction.
        updateSoundButtonsState();
        if (SoundHelper.getInstance().isPlayRepeatItem(pagePosition, rank)) {
            prepareRepeatPlayBackground();
        } else {
            prepareRepeatPauseBackground();
            if (!SoundHelper.getInstance().isPlay()) {
                SoundHelper.getInstance().pause();
            }
        }
        updateSoundButtonsState();
    }

    /**
     * Each prepare method records the mode, swaps the icon and recomputes the layout; the repeat
     * variants do nothing when the layout has no repeat button.
     */
    public void preparePlayBackground() {
        playAction = SoundAction.PAUSE_ACTION;
        soundPlayImageView.setImageDrawable(DrawableUtil.getInstance().getDrawable(playAction));
        updateSoundButtonsState();
    }

    public void prepareRepeatPlayBackground() {
        if (soundRepeatButton == null) return;
        repeatAction = SoundAction.PAUSE_REPEAT_ACTION;
        soundRepeatImageView.setImageDrawable(DrawableUtil.getInstance().getDrawable(repeatAction));
        updateSoundButtonsState();
    }

    public void preparePauseBackground() {
        playAction = SoundAction.PLAY_ACTION;
        soundPlayImageView.setImageDrawable(DrawableUtil.getInstance().getDrawable(playAction));
        updateSoundButtonsState();
    }

    public void prepareRepeatPauseBackground() {
        if (soundRepeatButton == null) return;
        repeatAction = SoundAction.PLAY_REPEAT_ACTION;
        soundRepeatImageView.setImageDrawable(DrawableUtil.getInstance().getDrawable(repeatAction));
        updateSoundButtonsState();
    }

    /**
     * Requires soundButton, so it fails after clearClickListeners.
     */
    protected Context getContext() {
        return soundButton.getContext();
    }

    public View getSoundButton() {
        return soundButton;
    }

    public void setSoundPlayListener(SoundPlayListener soundPlayListener) {
        this.soundPlayListener = soundPlayListener;
    }

    /**
     * Detaches click listeners and drops view references; afterwards the holder must not be shown
     * or played again, since those paths dereference soundButton and soundPlayImageView.
     */
    public void clearClickListeners() {
        if (soundButton != null) {
            soundButton.setOnClickListener(null);
        }
        if (soundRepeatButton != null) {
            soundRepeatButton.setOnClickListener(null);
        }
        soundButton = null;
        soundRepeatButton = null;
        playProgressBar = null;
        repeatProgressBar = null;
        soundPlayImageView = null;
        soundRepeatImageView = null;

    }

    public void showProgress() {
        // Shows the spinner of whichever mode SoundHelper is playing for this item; none when
        // another item plays.
        updateSoundButtonsState();
        if (SoundHelper.getInstance().isPlayItem(pagePosition, rank)) {
            showPlayProgressBar();
        }
        if (SoundHelper.getInstance().isPlayRepeatItem(pagePosition, rank)) {
            showRepeatProgressBar();
        }
        updateSoundButtonsState();
    }

    public void hideProgress() {
        // Hides both spinners and shows both buttons before updateSoundButtonsState may hide one
        // again for the active mode.
        hidePlayProgressBar();
        hideRepeatProgressBar();
        soundButton.setVisibility(View.VISIBLE);
        if (soundRepeatButton != null) {
            soundRepeatButton.setVisibility(View.VISIBLE);
        }
        updateSoundButtonsState();
    }

    private void showPlayProgressBar() {
        if (playProgressBar != null) {
            playProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hidePlayProgressBar() {
        if (playProgressBar != null) {
            playProgressBar.setVisibility(View.GONE);
        }
    }

    private void showRepeatProgressBar() {
        if (repeatProgressBar != null) {
            repeatProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideRepeatProgressBar() {
        if (repeatProgressBar != null) {
            repeatProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Gate for all layout changes: false when the layout lacks the settings row, and it also hides
     * the settings view when audio is turned off in Settings.
     */
    private boolean checkAudioSettings() {
        if (settingsView == null || arrowContainer == null) {
            return false;
        }

        if (Settings.getInstance().isSettingsHideAudio()) {
            settingsView.setVisibility(View.GONE);
            return false;
        }
        return true;
    }

    private void updateSoundButtonsState() {
        if (!checkAudioSettings()) return;

        // Idle when both buttons show play icons; otherwise normal play is checked before repeat,
        // so if both are active the play layout wins.
        if (playAction == SoundAction.PLAY_ACTION && repeatAction == SoundAction.PLAY_REPEAT_ACTION) {
            setPauseState();
            updateViewListenerState(false);
        } else if (playAction == SoundAction.PAUSE_ACTION) {
            setPlayState();
            updateViewListenerState(true);
        } else if (repeatAction == SoundAction.PAUSE_REPEAT_ACTION) {
            setRepeatState();
            updateViewListenerState(true);
        }
    }

    private void updateViewListenerState(boolean isPlay) {
        if (soundButtonHolderListener == null) return;
        soundButtonHolderListener.updateSoundPlay(isPlay);
    }

    /**
     * Idle layout: copy, share and both buttons visible, speed controls hidden and collapsed.
     * Assumes a layout with a settings row also has copy, share and repeat views.
     */
    private void setPauseState() {
        if (!checkAudioSettings()) return;
        copyView.setVisibility(View.VISIBLE);
        shareView.setVisibility(View.VISIBLE);
        soundButton.setVisibility(View.VISIBLE);
        soundRepeatButton.setVisibility(View.VISIBLE);
        settingsView.setVisibility(View.GONE);
        arrowContainer.setVisibility(View.GONE);
        setReadingSpeedState(false);
        prepareView();
    }

    /**
     * Active-play layout: copy, share and the repeat button give way to the settings icon and
     * speed arrow.
     */
    private void setPlayState() {
        if (!checkAudioSettings()) return;
        copyView.setVisibility(View.GONE);
        shareView.setVisibility(View.GONE);
        soundButton.setVisibility(View.VISIBLE);
        soundRepeatButton.setVisibility(View.GONE);
        settingsView.setVisibility(View.VISIBLE);
        arrowContainer.setVisibility(View.VISIBLE);
        // Reinitialised so the slider reflects the saved speed each time this layout is shown.
        initReadingSpeedContainer();
        updateSoundSettingsSpeedTitle();
        prepareView();
    }

    /**
     * Same as setPlayState except that the repeat button stays and the normal play button is
     * hidden.
     */
    private void setRepeatState() {
        if (!checkAudioSettings()) return;
        copyView.setVisibility(View.GONE);
        shareView.setVisibility(View.GONE);
        soundButton.setVisibility(View.GONE);
        soundRepeatButton.setVisibility(View.VISIBLE);
        settingsView.setVisibility(View.VISIBLE);
        arrowContainer.setVisibility(View.VISIBLE);
        initReadingSpeedContainer();
        updateSoundSettingsSpeedTitle();
        prepareView();
    }

    private void updateSoundSettingsSpeedTitle(){
        if (readingSpeedSeekBar == null) return;

        // This is the inverse of getCurrentReadingSpeedSeekBarValue, rounded to the nearest step
        // (a saved 0.70 comes back a hair under 2 steps). The label is refreshed through
        // onProgressChanged when the progress changes.
        readingSpeedSeekBar.setProgress(Math.round((settings.getSettingsReadingSpeed() - minAudioSpeechRate) * 10));
    }

    /**
     * Told true whenever playback or repeat is active for this row and false when it returns to
     * idle.
     */
    public interface SoundButtonHolderListener {
        void updateSoundPlay(boolean isPlay);
    }
}

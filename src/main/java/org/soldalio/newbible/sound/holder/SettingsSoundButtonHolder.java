/*
 * Adapts the shared sound-button holder to a single floating action button that speaks a
 * caller-built text rather than a page item. The click check and the play call both address
 * SoundHelper with the fixed pair (-14, -1), so the toggle always refers to the same entry it
 * started. The button's background tint follows the day or night setting through updateState.
 */
package org.soldalio.newbible.sound.holder;

import android.content.res.ColorStateList;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.view.View;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.util.DrawableUtil;
import org.soldalio.newbible.sound.util.SoundAction;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class SettingsSoundButtonHolder extends SoundButtonHolder {
    private FloatingActionButton floatingActionButton;

    private String text;

    /**
     * Passes no model or listener, so the inherited pagePosition and rank stay 0; during super()
     * the overridden preparePauseBackground already runs and may set floatingActionButton, which
     * initFloatingButton then keeps.
     */
    private SettingsSoundButtonHolder(View view) {
        super(view, null, null);
        initFloatingButton();
        clearText();
        updateState(Settings.getInstance().isDayMode());
    }


    public void updateState(boolean isDay) {
        int color = ContextCompat.getColor(getContext(), isDay ? R.color.colorPrimary : R.color.colorPrimaryDarkN);
        floatingActionButton.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    private void initFloatingButton() {
        if (floatingActionButton != null) return;
        // The view found as soundPlayView in this layout must be a FloatingActionButton, or the
        // cast throws.
        floatingActionButton = (FloatingActionButton) getSoundButton();
    }

    public static SettingsSoundButtonHolder create(View view) {
        return new SettingsSoundButtonHolder(view);
    }

    public void clearText() {
        this.text = "";
    }

    /**
     * Each piece is prefixed by a space, so after clearText, addText("a") and addText("b") give "
     * a b".
     */
    public void addText(String text) {
        this.text += " " + text;
    }

    @Override
    protected void onSoundClick() {
        if (SoundHelper.getInstance().isPlayItem(-14, -1)) {
            pause();
        } else {
            play();
        }
    }

    @Override
    protected void play() {
        // Refreshes the shared layout first, then shows the pause icon before asking SoundHelper
        // to speak the accumulated text.
        showButton();
        preparePlayBackground();
        SoundHelper.getInstance().play(-14, -1, text);
    }

    @Override
    public void preparePlayBackground() {
        initFloatingButton();
        if (floatingActionButton == null) return;
        floatingActionButton.setImageDrawable(DrawableUtil.getInstance().getDrawable(SoundAction.PAUSE_ACTION));
        ColorUtil.getInstance().prepareFABTint(floatingActionButton);
    }

    @Override
    public void preparePauseBackground() {
        // Keeps the current icon while SoundHelper reports any playback, so the play icon returns
        // only once playback has stopped.
        if (SoundHelper.getInstance().isPlay()) return;
        initFloatingButton();
        if (floatingActionButton == null) return;
        floatingActionButton.setImageDrawable(DrawableUtil.getInstance().getDrawable(SoundAction.PLAY_ACTION));
        ColorUtil.getInstance().prepareFABTint(floatingActionButton);
    }
}

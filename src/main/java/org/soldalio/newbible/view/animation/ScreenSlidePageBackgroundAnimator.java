package org.soldalio.newbible.view.animation;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.view.View;

import org.soldalio.newbible.util.Settings;

public class ScreenSlidePageBackgroundAnimator {

    private ObjectAnimator backgroundColorAnimator;

    public ScreenSlidePageBackgroundAnimator(View view) {
        // Day mode is read once, here. A later mode change does not affect an animator that
        // already exists.
        final int startColor = Settings.getInstance().isDayMode() ? 0xffffffff : 0xff000000;
        // Fades from the opaque start colour to 0, which is fully transparent, over 1200 ms.
        backgroundColorAnimator = ObjectAnimator.ofObject(
                view,
                "backgroundColor",
                new ArgbEvaluator(),
                startColor,
                0);

        backgroundColorAnimator.setDuration(1200);
    }

    public void start() {
        if (backgroundColorAnimator == null) {
            return;
        }
        backgroundColorAnimator.start();
    }

    public void cancel() {
        if (backgroundColorAnimator == null) {
            return;
        }
        // Listeners are removed first, so end() runs no listener callbacks. end() leaves the view
        // at the final, transparent value.
        backgroundColorAnimator.removeAllListeners();
        backgroundColorAnimator.end();
        backgroundColorAnimator.cancel();
    }
}

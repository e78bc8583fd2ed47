/*
 * Fades a view's background from the theme's base colour to transparent. The constructor picks
 * white in day mode or black otherwise, start runs the 1200 ms fade, and cancel stops it at its
 * final value.
 */
package org.soldalio.newbible.view.animation;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.View;

import org.soldalio.newbible.util.Settings;

public class ScreenSlidePageBackgroundAnimator {

    private ObjectAnimator backgroundColorAnimator;

    public ScreenSlidePageBackgroundAnimator(View view) {
        // Day mode is read once, at construction, so switching modes later does not change an
        // existing animator.
        final int startColor = Settings.getInstance().isDayMode() ? Color.WHITE : Color.BLACK;
        // Fades from the opaque start colour to fully transparent over 1200 ms.
        backgroundColorAnimator = ObjectAnimator.ofObject(
                view,
                "backgroundColor",
                new ArgbEvaluator(),
                startColor,
                Color.TRANSPARENT);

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
        // Listeners are removed first so that end() fires no callbacks. end() then sets the
        // background to the fade's final transparent value, and cancel() follows on an animator
        // that is no longer running.
        backgroundColorAnimator.removeAllListeners();
        backgroundColorAnimator.end();
        backgroundColorAnimator.cancel();
    }
}

/*
 * Pulses a TextView's text colour and size together. The constructor builds two ObjectAnimators
 * with the same 2800 ms duration, and start launches both, so the colour and size changes run in
 * step.
 */
package org.soldalio.newbible.view.animation;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.widget.TextView;

public class ContentTitlePageAnimator {

    private ObjectAnimator textColorAnimator;
    private ObjectAnimator textSizeAnimator;

    public ContentTitlePageAnimator(TextView textView) {
        // The five keyframes alternate between white and a second colour, giving two pulses that
        // end back on white; ArgbEvaluator blends each channel between keyframes.
        textColorAnimator = ObjectAnimator.ofObject(
                textView,
                "textColor",
                new ArgbEvaluator(),
                Color.WHITE,
                0x99edd690,
                Color.WHITE,
                0x99edd690,
                Color.WHITE);

        textColorAnimator.setDuration(2800);

        // The size goes 20, 22, 20, 22, 20 over the same 2800 ms, so each grow-and-shrink lines up
        // with a colour pulse. The value goes through TextView.setTextSize(float), which uses
        // scaled-pixel units.
        textSizeAnimator = ObjectAnimator.ofFloat(textView, "textSize", 20, 22, 20, 22, 20);
        textSizeAnimator.setDuration(2800);
    }

    public void start() {
        if (textColorAnimator == null || textSizeAnimator == null) {
            return;
        }
        textColorAnimator.start();
        textSizeAnimator.start();
    }
}

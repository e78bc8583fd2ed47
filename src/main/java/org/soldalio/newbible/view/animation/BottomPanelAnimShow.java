/*
 * Wraps the panel-show animation loaded from resources and tracks whether it is running. The start
 * callback raises a flag and notifies the caller, the end callback lowers it, and isStartAnimation
 * reads that flag. clear detaches the listener and drops the animation, so getAnimation returns
 * null afterwards.
 */
package org.soldalio.newbible.view.animation;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import matthew.henry.complete.bible.commentary.R;

public class BottomPanelAnimShow {
    private Animation mPanelAnimShow;
    /**
     * True between the animation's start and end callbacks; once clear removes the listener, it
     * keeps whatever value it had.
     */
    private boolean startAnimation = false;

    public BottomPanelAnimShow(Context context, AnimShowListener listener) {
        initAnimation(context, listener);
    }

    private void initAnimation(Context context, final AnimShowListener listener) {
        mPanelAnimShow = AnimationUtils.loadAnimation(context, R.anim.bottom_panel_show);
        mPanelAnimShow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The flag is set before the listener runs, so a listener that reads
                // isStartAnimation already sees true.
                startAnimation = true;
                if (listener != null) {
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the flag changes here; the caller gets no end notification.
                startAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void clear() {
        if (mPanelAnimShow != null) {
            mPanelAnimShow.setAnimationListener(null);
        }
        mPanelAnimShow = null;
    }

    public boolean isStartAnimation() {
        return startAnimation;
    }
    public Animation getAnimation() {
        return mPanelAnimShow;
    }

    @FunctionalInterface
    public interface AnimShowListener {
        void onAnimationStart();
    }
}

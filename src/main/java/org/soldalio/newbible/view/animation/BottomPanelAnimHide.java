/*
 * Wraps the panel-hide animation loaded from resources so a caller can run it on a view and be
 * told when it finishes. The constructor loads it and attaches the end callback, getAnimation
 * hands it out for starting, and clear detaches the listener and drops the reference, after which
 * getAnimation returns null.
 */
package org.soldalio.newbible.view.animation;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import matthew.henry.complete.bible.commentary.R;

public class BottomPanelAnimHide {
    private Animation mPanelAnimHide;

    public BottomPanelAnimHide(Context context, AnimHideListener listener) {
        initAnimation(context, listener);
    }

    private void initAnimation(Context context, final AnimHideListener listener) {
        mPanelAnimHide = AnimationUtils.loadAnimation(context, R.anim.bottom_panel_hide);
        mPanelAnimHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The listener may be null; the animation still plays and only the end
                // notification is skipped.
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The listener is detached before the field is dropped, so an animation still running
     * elsewhere no longer reports its end to the caller.
     */
    public void clear() {
        if (mPanelAnimHide != null) {
            mPanelAnimHide.setAnimationListener(null);
        }
        mPanelAnimHide = null;
    }

    public Animation getAnimation() {
        return mPanelAnimHide;
    }

    @FunctionalInterface
    public interface AnimHideListener {
        void onAnimationEnd();
    }
}

/*
 * Shows a swipe hint overlay and hides it when its background or close view is tapped, or after a
 * delay. show and hide share one Runnable, so the pending auto-hide can be cancelled, and each
 * hide notifies the HideHintListener.
 */
package org.soldalio.newbible.view.holder;

import android.view.View;

import matthew.henry.complete.bible.commentary.R;

public class PagesSwipeHintHolder {
    private View viewParent;
    private HideHintListener hideHintListener;
    /**
     * Kept as one instance so that removeCallbacks can find the Runnable that show posted.
     */
    private final Runnable hideRunnable = this::hide;

    public PagesSwipeHintHolder(View viewParent, HideHintListener hideHintListener){
        this.viewParent = viewParent;
        this.hideHintListener = hideHintListener;

        View.OnClickListener onClickListener = view -> hide();
        viewParent.findViewById(R.id.bgContainer).setOnClickListener(onClickListener);
        viewParent.findViewById(R.id.closeView).setOnClickListener(onClickListener);
        // The tap hint part is hidden at the start, and this class never shows it.
        viewParent.findViewById(R.id.tapHintContainer).setVisibility(View.GONE);
    }

    public void show(){
        if(viewParent == null) return;
        viewParent.setVisibility(View.VISIBLE);
        // Auto-hides after 9000 ms, or 9 s. Any earlier pending auto-hide is dropped first.
        viewParent.removeCallbacks(hideRunnable);
        viewParent.postDelayed(hideRunnable, 9000);
    }

    public void hide(){
        if(viewParent == null) return;
        // Cancelling here stops a pending auto-hide from firing after a manual hide. The listener
        // is called on every hide, even when the view was already gone.
        viewParent.removeCallbacks(hideRunnable);
        viewParent.setVisibility(View.GONE);
        if(hideHintListener!=null){
            hideHintListener.onHide();
        }
    }

    public interface HideHintListener {
        void onHide();
    }
}

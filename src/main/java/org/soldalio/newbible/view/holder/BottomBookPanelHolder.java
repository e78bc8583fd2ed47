/*
 * Controls a bottom panel with copy and share actions and animates it in and out. ButterKnife
 * binds the two action views, and clicks on them go to a BottomPanelListener. The panel's
 * visibility is set by the callbacks given to the show and hide animation objects, and isShow
 * reads it back.
 */
package org.soldalio.newbible.view.holder;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.animation.BottomPanelAnimHide;
import org.soldalio.newbible.view.animation.BottomPanelAnimShow;

public class BottomBookPanelHolder {
    private View panel;
    private BottomPanelListener panelListener;
    @BindView(R.id.shareView)
    RelativeLayout shareView;
    @BindView(R.id.copyView)
    RelativeLayout copyView;

    private BottomPanelAnimShow bottomPanelAnimShow;
    private BottomPanelAnimHide bottomPanelAnimHide;

    public BottomBookPanelHolder(View panel, BottomPanelListener panelListener) {
        this.panel = panel;
        this.panelListener = panelListener;

        // Must run before initActions, which calls methods on copyView and shareView.
        ButterKnife.bind(this, panel);

        initActions();
        initAnimations();
    }

    private void initActions(){
        copyView.setOnClickListener(view -> onCopyClick());
        shareView.setOnClickListener(view -> onShareClick());
    }

    private void onCopyClick(){
        // With no listener the click does nothing.
        if(panelListener == null) return;
        panelListener.onCopyClick();
    }

    private void onShareClick(){
        if(panelListener == null) return;
        panelListener.onShareClick();
    }

    private void initAnimations(){
        bottomPanelAnimShow = new BottomPanelAnimShow(panel.getContext(), () -> panel.setVisibility(View.VISIBLE));
        bottomPanelAnimHide = new BottomPanelAnimHide(panel.getContext(), () -> panel.setVisibility(View.GONE));
    }

    /**
     * Returns without restarting when the show animation is already running or the panel is
     * visible. Otherwise any running animation is cleared first, and the icons are restyled for
     * the current colour mode.
     */
    public void showPanel(){
        if (bottomPanelAnimShow.isStartAnimation() || isShow()) {
            return;
        }
        panel.clearAnimation();
        panel.startAnimation(bottomPanelAnimShow.getAnimation());
        ColorUtil.getInstance().prepareIconMode(copyView);
        ColorUtil.getInstance().prepareIconMode(shareView);
    }

    public void hidePanel(){
        // Only a visible panel is animated out, so hiding a panel that is already gone does
        // nothing.
        if(panel.getVisibility()!= View.VISIBLE) return;
        panel.clearAnimation();
        panel.startAnimation(bottomPanelAnimHide.getAnimation());
    }

    public boolean isShow(){
        return panel.getVisibility()== View.VISIBLE;
    }

    public interface BottomPanelListener{
        void onShareClick();
        void onCopyClick();
    }
}

/*
 * Drives the bottom action panel of a reading page and its complete floating action button. Copy
 * and share take the listener's selected texts and format them with the chapter id and number
 * through ShareTextUtil, while settings and complete clicks go straight to the listener. showPanel
 * and hidePanel animate the panel, and the animation callbacks set its visibility.
 * updateCompleteButtonState tints the button and its icon by the share of texts read, unless
 * setRead marked the chapter read, in which case it shows the solid read state instead.
 */
package org.soldalio.newbible.view.holder;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.ShareTextUtil;
import org.soldalio.newbible.view.animation.BottomPanelAnimHide;
import org.soldalio.newbible.view.animation.BottomPanelAnimShow;

public class BottomPanelHolder {
    private View panel;
    private BottomPanelListener panelListener;
    @BindView(R.id.shareView)
    RelativeLayout shareView;
    @BindView(R.id.copyView)
    RelativeLayout copyView;
    @BindView(R.id.soundPlayView)
    RelativeLayout soundPlayView;
    @BindView(R.id.soundRepeatView)
    RelativeLayout soundRepeatView;
    @BindView(R.id.settingsView)
    RelativeLayout settingsView;

    private BottomPanelAnimShow bottomPanelAnimShow;
    private BottomPanelAnimHide bottomPanelAnimHide;

    private FloatingActionButton completeButton;
    private Chapter chapter;
    /**
     * Set through setRead; when true, updateCompleteButtonState ignores its counts and shows the
     * read state.
     */
    private boolean read;

    public BottomPanelHolder(View panel, FloatingActionButton completeButton, BottomPanelListener panelListener, Chapter chapter) {
        this.chapter = chapter;
        this.panel = panel;
        this.completeButton = completeButton;
        this.panelListener = panelListener;

        // Binding must come before initActions, which attaches listeners to the bound views.
        ButterKnife.bind(this, panel);

        initActions();
        initAnimations();
    }

    public void setPanelListener(BottomPanelListener panelListener) {
        this.panelListener = panelListener;
    }

    private void initActions() {
        copyView.setOnClickListener(view -> copyShare(true));
        shareView.setOnClickListener(view -> copyShare(false));
        completeButton.setOnClickListener(view -> onCompleteReadClick());
        settingsView.setOnClickListener(view -> {
            if (panelListener != null) {
                panelListener.onOpenSettingsClick();
            }
        });
    }


    /**
     * When onlyCopy is true the text is copied; when false it is shared with the app name and ". "
     * in front. Nothing happens without a listener, a chapter or a non-empty selection.
     */
    private void copyShare(boolean onlyCopy) {
        if (panelListener == null || chapter == null) return;
        List<Text> handleList = panelListener.getSelectedList();
        if (handleList == null || handleList.isEmpty()) return;
        String text = ShareTextUtil.prepareText(handleList, chapter.getId(), chapter.getNum(), true);
        if(onlyCopy){
            ShareTextUtil.copyText(panel.getContext(), text);
        } else {
            String finalRes = panel.getContext().getString(R.string.app_name) + ". " + text;
            ShareTextUtil.shareText(panel.getContext(), finalRes);
        }
    }

    private void initAnimations() {
        bottomPanelAnimShow = new BottomPanelAnimShow(panel.getContext(), () -> panel.setVisibility(View.VISIBLE));
        bottomPanelAnimHide = new BottomPanelAnimHide(panel.getContext(), () -> panel.setVisibility(View.GONE));
    }

    /**
     * After this call showPanel and hidePanel must not be used, because both may read the
     * animation fields and only the constructor sets them.
     */
    public void clearAnimations() {
        bottomPanelAnimShow.clear();
        bottomPanelAnimHide.clear();
        bottomPanelAnimShow = null;
        bottomPanelAnimHide = null;
    }

    /**
     * Detaches every click listener that initActions set.
     */
    public void clearListeners() {
        copyView.setOnClickListener(null);
        shareView.setOnClickListener(null);
        completeButton.setOnClickListener(null);
        settingsView.setOnClickListener(null);
    }

    /**
     * Icon colours and the visibility of the audio controls are refreshed on every call, even when
     * the panel is already visible; in that case only the show animation is skipped.
     */
    public void showPanel() {
        panel.clearAnimation();
        ColorUtil.getInstance().prepareIconMode(copyView);
        ColorUtil.getInstance().prepareIconMode(shareView);
        ColorUtil.getInstance().prepareIconMode(soundPlayView);
        ColorUtil.getInstance().prepareIconMode(soundRepeatView);
        ColorUtil.getInstance().prepareIconMode(settingsView);
        if (Settings.getInstance().isSettingsHideAudio()) {
            soundPlayView.setVisibility(View.GONE);
            soundRepeatView.setVisibility(View.GONE);
        } else {
            soundPlayView.setVisibility(View.VISIBLE);
            soundRepeatView.setVisibility(View.VISIBLE);
        }
        if (panel.getVisibility() == View.VISIBLE) {
            return;
        }
        panel.startAnimation(bottomPanelAnimShow.getAnimation());
    }

    public void hidePanelWithoutAnimation() {
        panel.setVisibility(View.GONE);
    }

    public void hidePanel() {
        panel.clearAnimation();
        if (panel.getVisibility() != View.VISIBLE) {
            return;
        }
        panel.startAnimation(bottomPanelAnimHide.getAnimation());
    }

    public boolean isShow() {
        return panel.getVisibility() == View.VISIBLE;
    }

    public interface BottomPanelListener {
        void onOpenSettingsClick();

        void onCompleteReadClick();

        List<Text> getSelectedList();
    }

    private Drawable myFabSrc;
    private Drawable willBeWhite;

    public void setRead(boolean isRead) {
        this.read = isRead;
    }

    /**
     * Worked example with animation true: texts 10 and read 4 give alpha (int)(0.4*255)=102. Read
     * 1 gives 25, below 30, so elevation drops to 0. Read 0 gives 0 and the button stops being
     * clickable. With animation false, alpha stays at 125.
     */
    public void updateCompleteButtonState(int texts, int read, boolean animation) {
        if (this.read) {
            setReadState();
            return;
        }
        completeButton.setVisibility(View.VISIBLE);
        setCompatElevation(getElevation());
        if (texts < 1) {
            // With no texts the background becomes transparent, and clickability is left as it
            // was.
            completeButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(completeButton.getContext(), android.R.color.transparent)));
        } else {
            completeButton.setClickable(true);
            int alpha = 125;
            if (animation) {
                alpha = (int) (((double) read / (double) texts) * 255d);
            }
            // If read exceeds texts, alpha goes past 255 and the tint falls back to plain white.
            int blue = alpha >= 0 && alpha <= 255 ? ColorUtils.setAlphaComponent(ContextCompat.getColor(completeButton.getContext(), R.color.page_done_button_uncheck), alpha) : Color.WHITE;
            if (alpha == 0) {
                completeButton.setClickable(false);
            }
            setCompatElevation(getElevation());
            completeButton.setBackgroundTintList(ColorStateList.valueOf(blue));
            setFABIconAlpha(alpha);

            if (alpha < 30) {
                try {
                    completeButton.setCompatElevation(0);
                } catch (Exception ex) {
                    Log.e(ex.getMessage(), ex.getMessage(), ex);
                }
            }
        }
    }

    /**
     * The icon is a copy made from the drawable's constant state and then mutated, so the white
     * multiply filter with the given alpha changes only this copy. Any exception here is ignored
     * and leaves the icon unchanged.
     */
    private void setFABIconAlpha(int alpha) {
        try {
            if (myFabSrc == null || willBeWhite == null) {
                initFABIcon();
            }
            int color = ColorUtils.setAlphaComponent(ContextCompat.getColor(completeButton.getContext(), R.color.white), alpha);
            willBeWhite.mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            completeButton.setImageDrawable(willBeWhite);
        } catch (Exception ex) {
        }
    }

    private void initFABIcon() {
        myFabSrc = completeButton.getContext().getResources().getDrawable(R.drawable.ic_done_white_24dp);
        willBeWhite = myFabSrc.getConstantState().newDrawable();
    }

    /**
     * API levels above 25 use the platform setElevation; older levels use the FloatingActionButton
     * compat setter and log any exception.
     */
    private void setCompatElevation(float px) {
        if (Build.VERSION.SDK_INT > 25) {
            completeButton.setElevation(px);
        } else {
            try {
                completeButton.setCompatElevation(px);
            } catch (Exception ex) {
                Log.e(ex.getMessage(), ex.getMessage(), ex);
            }
        }
    }

    /**
     * Returns the indent_small dimension in pixels below API 21 and 0 from API 21 on.
     */
    private int getElevation() {
        return Build.VERSION.SDK_INT < 21 ? completeButton.getContext().getResources().getDimensionPixelSize(R.dimen.indent_small) : 0;
    }

    /**
     * A chapter already read gets a fully opaque icon, the primary colour tint and indent_small
     * elevation on every API level.
     */
    private void setReadState() {
        setCompatElevation(completeButton.getContext().getResources().getDimensionPixelSize(R.dimen.indent_small));
        completeButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(completeButton.getContext(), R.color.colorPrimary)));
        completeButton.setClickable(true);
        setFABIconAlpha(255);
    }

    public boolean isRead() {
        return read;
    }

    private void onCompleteReadClick() {
        if (panelListener == null) {
            return;
        }
        panelListener.onCompleteReadClick();
    }
}

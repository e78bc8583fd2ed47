/*
 * A settings row with a title, a color slider, a swatch showing the chosen color and a control
 * that resets to a default. init configures the slider and, after a 500 ms delay, attaches the
 * change listener and applies the starting color. From then on, each slider change recolors the
 * swatch and reaches the optional callback.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.support.annotation.ArrayRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.util.ColorUtil;

public class SettingsColorSeekBarView extends LinearLayout {


    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.colorTextView)
    TextView colorTextView;
    @BindView(R.id.colorSeekBar)
    ColorSeekBar colorSeekBar;
    @BindView(R.id.colorDefaultView)
    View colorDefaultView;
    @BindView(R.id.divider)
    View divider;

    public SettingsColorSeekBarView(Context context) {
        super(context);
    }

    public SettingsColorSeekBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingsColorSeekBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr );
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
        // Runs right after binding, because the divider must be bound before it is styled.
        updateModeState();
    }

    private void updateModeState() {
        ColorUtil.prepareDivider(divider);
    }

    public void setTitle(int titleRes) {
        titleTextView.setText(titleRes);
    }

    public void init(int defaultColor, int color, @ArrayRes int colorSeedsRes, OnColorChangeListener onColorChangeListener) {
        colorSeekBar.setBarHeight(8.0F);
        colorSeekBar.setColorSeeds(colorSeedsRes);
        // Until this runs no change listener is set, so a tap on the default control within the
        // first 500 ms moves the slider without updating the swatch or the callback.
        colorSeekBar.postDelayed(() -> {
            colorSeekBar.setOnColorChangeListener((colorBarPosition, alphaBarPosition, changedColor) -> {
                colorTextView.setBackgroundColor(changedColor);
                // The callback is optional; when it is null, only the swatch follows the slider.
                if (onColorChangeListener != null) onColorChangeListener.onColorChange(changedColor);
            });
            colorSeekBar.setColor(color);
        }, 500L);
        colorDefaultView.setOnClickListener(view -> colorSeekBar.setColor(defaultColor));
    }

    public interface OnColorChangeListener {
        void onColorChange(int color);
    }
}

/*
 * Renders a month header in the expandable daily-reading list. The constructor binds views, tints
 * the month text and arrow for day or night mode, and takes over click handling. bind stores the
 * month and sets the arrow icon and background to match the current expanded state. The click
 * listener calls bind again after each toggle so the header's look follows the state.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.model.DailyPlanMonth;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class PlanMonthViewHolder extends ParentViewHolder {

    @BindView(R.id.monthButton)
    RelativeLayout monthButton;
    @BindView(R.id.monthTextView)
    TextView monthTextView;
    @BindView(R.id.arrowImageView)
    ImageView arrowImageView;

    /**
     * The last month passed to bind, kept so the click listener can redraw the header after
     * toggling.
     */
    private DailyPlanMonth model;

    public PlanMonthViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The holder toggles expansion itself because shouldItemViewClickToggleExpansion returns
        // false. Redrawing right after the toggle switches the arrow between up and down and swaps
        // the background.
        itemView.setOnClickListener(view -> {
            if (isExpanded()) {
                collapseView();
            } else {
                expandView();
            }
            bind(model);
        });

        // The tint is applied once, when the holder is created, so a day or night switch reaches
        // only newly created month headers.
        int colorRes = Settings.getInstance().isDayMode() ? R.color.daily_reading_month
                : R.color.daily_reading_month_n;
        ColorUtil.getInstance().setTextColor(monthTextView, colorRes);
        ColorUtil.getInstance().setColorState(arrowImageView, colorRes);
    }

    public void bind(DailyPlanMonth dailyPlanMonth) {
        // The model is stored before the null check, so a null month also leaves the click
        // listener with null and the redraw returns early.
        this.model = dailyPlanMonth;
        if (this.model == null) return;
        monthTextView.setText(this.model.getName());
        boolean isDay = Settings.getInstance().isDayMode();
        int arrowResId;
        int monthBackgroundResId;
        // Expanded headers get an up arrow and the selected background, collapsed ones a down
        // arrow and the plain background, each with a day and a night variant.
        if (isExpanded()) {
            arrowResId = R.drawable.ic_arrow_drop_up_white_24dp;
            monthBackgroundResId = isDay ? R.color.daily_reading_bg_select
                    : R.color.item_background_last_n;
        } else {
            arrowResId = R.drawable.ic_arrow_drop_down_white_24dp;
            monthBackgroundResId = isDay ? R.color.daily_reading_bg
                    : R.color.item_background_n;
        }
        arrowImageView.setImageResource(arrowResId);
        monthButton.setBackgroundResource(monthBackgroundResId);
    }

    @Override
    public boolean shouldItemViewClickToggleExpansion() {
        return false;
    }
}

/*
 * Header row of an expandable settings list: it shows a title and an arrow and opens or closes its
 * section when tapped. The library's own click toggling is switched off, so the listener set in
 * the constructor expands or collapses and then calls bind again. bind picks the arrow icon and
 * the background from the new expanded state and the day or night mode.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.model.SettingsTitleItem;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class SettingsTitleViewHolder extends ParentViewHolder {

    @BindView(R.id.monthButton)
    RelativeLayout monthButton;
    @BindView(R.id.monthTextView)
    TextView monthTextView;
    @BindView(R.id.arrowImageView)
    ImageView arrowImageView;

    /**
     * Last model passed to bind; the click listener rebinds with it to refresh the header after
     * toggling.
     */
    private SettingsTitleItem model;

    public SettingsTitleViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Clicks are handled here because shouldItemViewClickToggleExpansion returns false.
        itemView.setOnClickListener(view -> {
            if (isExpanded()){
                collapseView();
            } else {
                expandView();
            }
            bind(model);
        });

        // Title and arrow colors are chosen once here from the mode at construction; only the
        // background and the icon change later.
        @ColorRes int color = Settings.getInstance().isDayMode() ? R.color.daily_reading_month : R.color.daily_reading_month_n;

        ColorUtil.getInstance().setTextColor(monthTextView, color);

        ColorUtil.getInstance().setColorState(arrowImageView, color);
    }

    public void bind(SettingsTitleItem model) {
        this.model = model;
        // A null model is stored and the views keep what they showed before; a tap before any bind
        // also ends here.
        if (this.model == null)
            return;

        monthTextView.setText(this.model.getTitleResId());


        boolean dayMode = Settings.getInstance().isDayMode();
        @DrawableRes int iconRes;
        @ColorRes int res;
        // Expanded shows an up arrow and the selected background, collapsed shows a down arrow and
        // the plain background.
        if (isExpanded()){
            iconRes = R.drawable.ic_arrow_drop_up_white_24dp;
            res = dayMode ? R.color.daily_reading_bg_select : R.color.item_background_last_n;
        } else {
            iconRes = R.drawable.ic_arrow_drop_down_white_24dp;
            res = dayMode ? R.color.daily_reading_bg : R.color.item_background_n;
        }
        arrowImageView.setImageResource(iconRes);
        monthButton.setBackgroundResource(res);
    }


    @Override
    public boolean shouldItemViewClickToggleExpansion() {
        return false;
    }
}

/*
 * Shows one chapter row of the reading statistics: a title, a read-of-total line, a percentage and
 * a progress bar. The info and percent label colors are fixed at construction from the day or
 * night mode, while the title color is decided on each updateView.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.ColorRes;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.model.StatisticsChapterModel;
import org.soldalio.newbible.util.AppUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class StatisticsPageChapterViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.infoTextView)
    TextView infoTextView;
    @BindView(R.id.percentTextView)
    TextView percentTextView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    public StatisticsPageChapterViewHolder(View itemView) {
        super(itemView);
        // Set once here; updateView does not recolor these two labels, unlike the title.
        ColorUtil.getInstance().setTextColor(infoTextView,
                Settings.getInstance().isDayMode() ? R.color.statistics_item_info : R.color.content_button_text_n);
        ColorUtil.getInstance().setTextColor(percentTextView,
                Settings.getInstance().isDayMode() ? R.color.statistics_item_info : R.color.content_button_text_n);
    }

    @Override
    public View getBackgroundView() {
        return backgroundView;
    }

    @Override
    public void updateView(Object model) {
        // A null model leaves the row showing its previous content.
        if (model == null) {
            return;
        }
        // Any model that is not a StatisticsChapterModel fails this cast with ClassCastException.
        StatisticsChapterModel item = (StatisticsChapterModel) model;
        titleTextView.setText(item.getTitle());
        @ColorRes int textColor = Settings.getInstance().isDayMode() ? R.color.content_button_text : R.color.content_button_text_n;
        prepareSettingsTextColor(titleTextView);
        // Mode 2 replaces the day or night color with red, and the color is applied after
        // prepareSettingsTextColor has run.
        if (item.getMode() == 2) {
            textColor = R.color.red_text;
        }
        ColorUtil.getInstance().setTextColor(titleTextView, textColor);
        infoTextView.setText(itemView.getContext().getString(R.string.statistics_item_info, item.getReadCount(), item.getAllCount()));
        int percent = 0;
        // A zero total skips getPercent and leaves 0%; otherwise the int cast truncates, so a
        // result of 66.7 would show as 66.
        if (item.getAllCount() != 0) {
            percent = (int) AppUtil.getPercent(item.getReadCount(), item.getAllCount(), 0);
        }
        percentTextView.setText(Integer.toString(percent) + "%");
        // The bar takes the same integer as the label, so it shows the percentage as intended when
        // its max is 100.
        progressBar.setProgress(percent);
    }


}

/*
 * Displays one chapter as a list row, with its title and a count badge, colored for day or night
 * mode. The constructor styles the count badge once, using the mode at creation time. updateView
 * recolors and refills the title and count for each ChapterViewModel it is given.
 * getBackgroundView hands the row's background view to the base holder.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.model.ChapterViewModel;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class FavoritesBookViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.chapterTextView)
    TextView chapterTextView;
    @BindView(R.id.countTextView)
    TextView countTextView;

    public FavoritesBookViewHolder(View itemView) {
        super(itemView);

        // The badge colors are read from the mode only here, so a reused holder keeps the badge
        // colors it was built with until it is recreated. countTextView is used right after
        // super(itemView), so it must already be bound by then.
        int color = Settings.getInstance().isDayMode() ? R.color.content_button_text : R.color.label_text_n;
        ColorUtil.getInstance().setTextColor(countTextView, color);
        countTextView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(),
                Settings.getInstance().isDayMode() ? R.color.daily_reading_mode_color_1 : R.color.label_bg_n));
    }

    @Override
    public void updateView(Object item) {
        ChapterViewModel chapterViewModel = (ChapterViewModel) item;
        // On a null item the row keeps whatever the previous bind left in it.
        if (chapterViewModel == null) return;

        // Unlike the badge, the title color is recomputed on every bind. getMode() must be
        // non-null, because intValue() is called on it.
        int color = Settings.getInstance().isDayMode() ? R.color.content_button_text : R.color.content_button_text_n;
        // mode 2 chapters are shown in red
        if (chapterViewModel.getChapter().getMode().intValue() == 2) {
            color = R.color.red_text;
        }
        ColorUtil.getInstance().setTextColor(chapterTextView, color);

        chapterTextView.setText(chapterViewModel.getChapter().getTitle());
        // The count is shown as a plain decimal string, e.g. 12 becomes "12".
        countTextView.setText(Integer.toString(chapterViewModel.getCount()));

        // This runs after the mode-based color is applied, so any text color it sets on
        // chapterTextView takes precedence.
        SettingsTextStyleUtil.prepareSettingsTextColor(chapterTextView);
    }

    @Override
    public View getBackgroundView() {
        return backgroundView;
    }
}

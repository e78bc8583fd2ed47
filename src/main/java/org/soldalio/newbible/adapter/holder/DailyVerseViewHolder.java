/*
 * Shows one DailyVerse with its title, HTML text and chapter, plus share, copy, edit, update and
 * delete buttons. The constructor wires each button once to onAction with its DailyVerseAction.
 * updateView stores the bound verse, so a later tap hands the listener the verse and adapter
 * position current at that moment. Divider and icon colors follow the day or night mode read at
 * construction.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.DailyVerseAdapter;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.model.DailyVerseAction;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SpannedUtil;

public class DailyVerseViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {


    @BindView(R.id.backgroundView)
    View backgroundView;

    @BindView(R.id.buttonsContainer)
    View buttonsContainer;

    @BindView(R.id.titleTextView)
    TextView titleTextView;

    @BindView(R.id.textTextView)
    TextView textTextView;

    @BindView(R.id.chapterTextView)
    TextView chapterTextView;

    @BindView(R.id.divider)
    View divider;

    @BindView(R.id.shareView)
    View shareView;

    @BindView(R.id.copyView)
    View copyView;

    @BindView(R.id.editView)
    View editView;

    @BindView(R.id.updateView)
    View updateView;
    @BindView(R.id.deleteView)
    View deleteView;

    /**
     * May be null, in which case taps are ignored.
     */
    private DailyVerseAdapter.DailyVerseActionListener actionListener;

    /**
     * Last item passed to updateView; null before the first bind.
     */
    private DailyVerse dailyVerse;

    public DailyVerseViewHolder(View view, DailyVerseAdapter.DailyVerseActionListener actionListener) {
        super(view);
        this.actionListener = actionListener;
        initActions();
    }

    private void initActions() {
        // Read once per holder, so a mode change shows only in holders created afterwards.
        final boolean dayModeOn = Settings.getInstance().isDayMode();
        int dividerColorId = dayModeOn ? R.color.daily_verses_divider
                : R.color.divider_n;
        divider.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), dividerColorId));
        shareView.setOnClickListener((v)->onAction(DailyVerseAction.SHARE));
        copyView.setOnClickListener((v)->onAction(DailyVerseAction.COPY));
        editView.setOnClickListener((v)->onAction(DailyVerseAction.EDIT));
        updateView.setOnClickListener((v)->onAction(DailyVerseAction.UPDATE));
        deleteView.setOnClickListener((v)->onAction(DailyVerseAction.DELETE));
        ColorUtil.prepareIconModeColor(buttonsContainer);
        prepareSettingsTextViewsColor(titleTextView, textTextView);
    }

    @Override
    public void updateView(Object object) {
        // Stored before the null check, so binding null clears the previous verse and later taps
        // pass null to the listener.
        dailyVerse = (DailyVerse) object;
        if (dailyVerse == null) {
            return;
        }
        titleTextView.setText(dailyVerse.getTitle());
        textTextView.setText(dailyVerse.getText());
        // Replaces the plain text just set with the HTML-rendered version.
        textTextView.setText(SpannedUtil.fromHtml(dailyVerse.getText()));
        chapterTextView.setText(dailyVerse.getChapter());
    }
    private void onAction(DailyVerseAction action) {
        if(actionListener == null){
            return;
        }
        // The position can be NO_POSITION (-1) if the holder has no adapter position when the tap
        // happens.
        actionListener.onDailyVerseAction(dailyVerse, action, getAdapterPosition());
    }
    @Override
    protected View getBackgroundView() {
        return backgroundView;
    }

}

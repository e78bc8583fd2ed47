/*
 * Renders one day of a reading plan as a child row inside an expandable month list. updateView
 * stores the day and mode, writes the calendar date, and rebuilds a reused set of chapter chips in
 * the flow layout. The day checkbox marks every chapter of the day read or unread, notifies the
 * shared reading observable and recolors the chips. Chip views are inflated only when needed and
 * kept across binds, so later binds hide the surplus views instead of removing them.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.Constants;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.observable.DailyReadingActionObservable;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.FlowLayout;
import org.soldalio.newbible.view.ItemDailyChapterView;

public class PlanMonthDayViewHolder extends ChildViewHolder {

    @BindView(R.id.completeDayCheckBox)
    AppCompatCheckBox completeDayCheckBox;
    @BindView(R.id.dayTextView)
    TextView dayTextView;
    @BindView(R.id.chaptersFlowLayout)
    FlowLayout chaptersFlowLayout;

    /**
     * Short month name plus day number, for example a month abbreviation followed by 7, in the
     * configured locale.
     */
    private DateFormat dayFormat = new SimpleDateFormat("MMM d", Constants.TIME_LOCALE);

    /**
     * The day and mode from the latest updateView, which the checkbox and chip listeners read when
     * they fire.
     */
    private PlanDay planDay;
    private int modeId;

    public PlanMonthDayViewHolder(@NonNull final View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The view date is derived from the plan's start time and the 1-based day number: day 1 is
     * startTime itself, and day 3 is startTime plus two days of milliseconds.
     */
    public void updateView(PlanDay planDay, int modeId, long startTime) {
        this.planDay = planDay;
        this.modeId = modeId;
        long time = startTime + (this.planDay.getDay() - 1) * DateUtils.DAY_IN_MILLIS;
        dayTextView.setText(dayFormat.format(new Date(time)));
        // The old listener is detached before setChecked so restoring a reused row's state does
        // not report a change against the previously bound day.
        completeDayCheckBox.setOnCheckedChangeListener(null);
        completeDayCheckBox.setChecked(planDay.isCompeteDay());
        prepareChaptersFlowLayout();
        // The listener is attached only after the checked state and the chips are in place.
        prepareCompleteDayCheck();
    }

    /**
     * On toggle, the observable is notified first, then the day and each of its chapter days get
     * the new read flag. After that the chips are recolored, and the box is set again from the
     * day's read flag.
     */
    private void prepareCompleteDayCheck() {
        completeDayCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {
                    DailyReadingActionObservable.getInstance().onSelectCompleteAll(planDay, modeId, b, true);
                    planDay.setReaded(b);
                    for (PlanChapterDay planChapterDay : planDay.getPlanChapterDays()) {
                        planChapterDay.setViewed(b);
                    }
                    completeAll(b);
                    completeDayCheckBox.setChecked(planDay.isReaded());
                }
        );
    }

    /**
     * Chips are expected at flow-layout positions 0 to n-1 in the same order as the day's
     * chapters, which prepareChaptersFlowLayout sets up. A checked day gives every chip the viewed
     * color for the current day or night mode. An unchecked day gives mode-2 chapters red text and
     * every other chip 0.
     */
    private void completeAll(boolean viewed) {
        for (int i = 0; i < planDay.getPlanChapterDays().size(); i++) {
            ItemDailyChapterView dailyChapterView = ((ItemDailyChapterView) chaptersFlowLayout.getChildAt(i));
            setColorItem(dailyChapterView,
                    viewed ? Settings.getInstance().isDayMode()
                            ? R.color.daily_reading_viewed : R.color.daily_reading_viewed_n
                            : dailyChapterView.getChapterMode() == 2 ? R.color.red_text : 0);
        }
    }

    /**
     * Hiding every child first means a row that last showed five chapters and now shows two keeps
     * only two chips visible.
     */
    private void hideChaptersFlowViews() {
        for (int i = 0; i < chaptersFlowLayout.getChildCount(); i++) {
            chaptersFlowLayout.getChildAt(i).setVisibility(View.GONE);
        }
    }

    /**
     * When the day has no chapters, all chips stay hidden. Otherwise enough chips are ensured and
     * the first n are shown and filled from the shared chapter cache.
     */
    private void prepareChaptersFlowLayout() {
        hideChaptersFlowViews();
        if (this.planDay.getPlanChapterDays() == null || this.planDay.getPlanChapterDays().isEmpty())
            return;
        addChaptersFlowViews();
        List<Chapter> allChapterList = ChapterCache.getInstance().getChapterList();
        for (int i = 0; i < this.planDay.getPlanChapterDays().size(); i++) {
            PlanChapterDay planChapterDay = this.planDay.getPlanChapterDays().get(i);
            ItemDailyChapterView dailyChapterView = ((ItemDailyChapterView) chaptersFlowLayout.getChildAt(i));
            dailyChapterView.setVisibility(View.VISIBLE);
            prepareView(allChapterList, planChapterDay, dailyChapterView, i);
        }
    }

    private void prepareView(List<Chapter> allChapterList,
                             PlanChapterDay planChapterDay,
                             ItemDailyChapterView dailyChapterView,
                             int i) {
        int colorRes = 0;
        // chapter_order is 1-based into the cached chapter list. An order of 0 or one past the
        // list's end gives an empty name and color 0, and the chip's chapter mode is not set for
        // that bind.
        int chapterIndex = planChapterDay.getChapter_order() - 1;
        String name = "";
        if (chapterIndex >= 0 && chapterIndex <= allChapterList.size() - 1) {
            name = allChapterList.get(chapterIndex).getTitle();
            dailyChapterView.setChapterMode(allChapterList.get(chapterIndex).getMode());
            if (allChapterList.get(chapterIndex).getMode() == 2) {
                colorRes = R.color.red_text;
            }
        }
        // The label is the chapter title, a space and the chapter number, with a comma on every
        // chip but the last. An empty title leaves just a leading space and the number.
        name += (" " + planChapterDay.getChapter_num());
        if (i < this.planDay.getPlanChapterDays().size() - 1) {
            name += ",";
        }
        // A chip gets the viewed color if its own chapter day is viewed or the whole day is marked
        // read. Otherwise it gets the color chosen from the chapter's mode.
        setColorItem(dailyChapterView,
                this.planDay.getPlanChapterDays().get(i).isViewed() || this.planDay.isReaded() ? Settings.getInstance().isDayMode()
                        ? R.color.daily_reading_viewed : R.color.daily_reading_viewed_n
                        : colorRes);
        dailyChapterView.setNameText(name);
        // A chip click passes only its chapter day to the observable; it does not change any read
        // state here.
        dailyChapterView.setOnClickListener(view -> {
            DailyReadingActionObservable.getInstance().onViewChapter(planChapterDay);
        });
    }

    /**
     * Only the missing chips are inflated. With 2 existing children and 4 chapters, the loop runs
     * for i = 2 and 3. Each new chip starts hidden and is attached by addView, not by the
     * inflater.
     */
    private void addChaptersFlowViews() {
        for (int i = chaptersFlowLayout.getChildCount(); i < planDay.getPlanChapterDays().size(); i++) {
            ItemDailyChapterView chapterView = (ItemDailyChapterView) LayoutInflater.from(chaptersFlowLayout.getContext())
                    .inflate(R.layout.item_daily_chapter, chaptersFlowLayout, false);
            chapterView.setVisibility(View.GONE);
            chaptersFlowLayout.addView(chapterView);
        }
    }

    /**
     * Non-negative values, including the 0 used for plain chapters, go straight to setModeColor.
     * Only a negative value falls back to the title text color.
     */
    private void setColorItem(ItemDailyChapterView dailyChapterView, int colorRes) {
        if (colorRes >= 0) {
            dailyChapterView.setModeColor(colorRes);
        } else {
            dailyChapterView.setModeColor(R.color.text_title);
        }
    }
}

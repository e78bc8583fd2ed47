/*
 * Shows one started reading plan as a card and keeps it in step with that plan. updateView binds a
 * Plan and then refreshes the progress, the reminder line and the height of the day area. It then
 * rebuilds the day pages and turns to the inherited dayPosition, clamped to the plan's days. Every
 * page change, whether from a swipe, an arrow or a bind, goes through onDaySelected, which syncs
 * the arrows and the "day done" box with that day. Ticking the box reports through
 * DailyReadingActionObservable, writes the new state into the in-memory plan and redraws.
 * DailyReadingCheckedService, keyed by plan id, may then move the card to the next day. The bound
 * plan field is shared by the pager adapter and every handler.
 */
package org.soldalio.newbible.adapter.holder;

import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.Constants;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.dialog.NotifyDialog;
import org.soldalio.newbible.event.SelectNotifyTimeEvent;
import org.soldalio.newbible.model.NotifyModel;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.observable.DailyReadingActionObservable;
import org.soldalio.newbible.service.DailyReadingCheckedService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.DateUtil;
import org.soldalio.newbible.util.PlanChapterUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.view.FlowLayout;
import org.soldalio.newbible.view.ItemDailyChapterView;

/**
 * Card of a started plan: title, mode, progress, a pager of the plan days (date and chapters of
 * each; a chapter opens the Bible there), "day done" for the day shown, the reminder, stop and
 * the plan screen. Checking a day done moves on to the next day shortly after
 * (DailyReadingCheckedService).
 */
public class PlanStartedViewHolder extends DailyReadingBaseViewHolder {

    /**
     * Milliseconds in 24 hours; turns a 1-based day number into an offset from the plan start,
     * e.g. day 3 is start + 2 * 86400000.
     */
    private static final long DAY_MILLIS = 86400000L;

    @BindView(R.id.stopButton)
    View stopButton;
    @BindView(R.id.planButton)
    View planButton;
    @BindView(R.id.modeTextView)
    TextView modeTextView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.progressTextView)
    TextView progressTextView;
    @BindView(R.id.completeAllCheckBox)
    AppCompatCheckBox completeAllCheckBox;
    @BindView(R.id.progressBar)
    ProgressBar progress;
    @BindView(R.id.dayViewPager)
    ViewPager dayViewPager;
    @BindView(R.id.notificationImageView)
    ImageView notificationImageView;
    @BindView(R.id.notificationTimeTextView)
    TextView notificationTimeTextView;
    @BindView(R.id.notificationView)
    View notificationView;
    @BindView(R.id.dayRelativeLayout)
    RelativeLayout dayRelativeLayout;
    @BindView(R.id.toLeftView)
    View toLeftView;
    @BindView(R.id.toRightView)
    View toRightView;

    /**
     * Null until the first updateView; click handlers check it, while the helpers called from
     * updateView assume it is set.
     */
    private Plan plan;
    /**
     * Reads the bound plan live, so it only needs notifyDataSetChanged after a rebind or a change
     * of read state.
     */
    private DayPagerAdapter dayPagerAdapter;
    private DateFormat dayFormat;
    /**
     * Kept in a field so onDaySelected can detach it while setting the box from code and attach it
     * again afterwards.
     */
    private CompoundButton.OnCheckedChangeListener completeAllListener;

    public PlanStartedViewHolder(View view) {
        super(view);
        initActions();
    }

    private void initActions() {
        // Short month name and day of month in Constants.TIME_LOCALE, built once per card and
        // reused for every page title.
        dayFormat = new SimpleDateFormat("MMM d", Constants.TIME_LOCALE);
        prepareSettingsTextViewsColor(progressTextView, notificationTimeTextView, completeAllCheckBox);
        boolean isDay = Settings.getInstance().isDayMode();
        modeTextView.setBackgroundResource(isDay ? R.color.daily_reading_mode_label : R.color.daily_reading_mode_label_n);
        ColorUtil.getInstance().setTextColor(modeTextView, isDay ? R.color.text_title : R.color.toolbar_color_n);
        // Each card tints its own copy of the icon.
        Drawable icon = notificationImageView.getDrawable();
        if (icon != null) {
            notificationImageView.setImageDrawable(icon.mutate());
        }

        dayPagerAdapter = new DayPagerAdapter();
        dayViewPager.setAdapter(dayPagerAdapter);
        dayViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onDaySelected(position);
            }
        });
        // ViewPager clamps the index to the valid range, so a tap past the first or last day stays
        // on that page.
        toLeftView.setOnClickListener(v -> dayViewPager.setCurrentItem(dayViewPager.getCurrentItem() - 1));
        toRightView.setOnClickListener(v -> dayViewPager.setCurrentItem(dayViewPager.getCurrentItem() + 1));

        stopButton.setOnClickListener(v -> {
            if (plan != null) {
                DailyReadingActionObservable.getInstance().onStopPlan(plan.getId());
            }
        });
        planButton.setOnClickListener(v -> {
            if (plan != null) {
                DailyReadingActionObservable.getInstance().onShowPlanDescription(plan.getId());
            }
        });
        notificationView.setOnClickListener(v -> openNotifyDialog());
        completeAllListener = (compoundButton, checked) -> onCompleteDay(checked);
    }

    @Override
    public void updateView(Object object) {
        Plan newPlan = (Plan) object;
        // Compared by reference, so a new Plan object carrying the same id also clears the pending
        // move for that id.
        if (plan != null && plan != newPlan) {
            // The pending move belongs to the plan this card showed before.
            DailyReadingCheckedService.getInstance().remove(plan.getId());
        }
        plan = newPlan;
        titleTextView.setText(plan.getTitle());
        PlanMode mode = plan.getPlanMode();
        modeTextView.setText(mode == null ? "" : mode.getNameString());
        modeTextView.setVisibility(mode == null ? View.GONE : View.VISIBLE);
        updateProgress();
        updateNotification();

        // The height is worked out from every day of the plan, not the page shown, so swiping
        // never changes the card's size.
        setPagerHeight();
        dayPagerAdapter.notifyDataSetChanged();
        // Keeps the stored page in range, e.g. dayPosition 7 with 5 days gives 4; with no days min
        // gives -1 and max lifts it to 0.
        int position = Math.max(0, Math.min(dayPosition, dayPagerAdapter.getCount() - 1));
        dayViewPager.setCurrentItem(position, false);
        // Called directly because setCurrentItem to the page already shown fires no page-change
        // callback, yet the box and arrows must still follow the new plan.
        onDaySelected(position);
    }

    private PlanDay getDay(int position) {
        List<PlanDay> days = plan == null ? null : plan.getPlanDays();
        // A position with no day gives null; onDaySelected then disables the box and onCompleteDay
        // does nothing.
        if (days == null || position < 0 || position >= days.size()) {
            return null;
        }
        return days.get(position);
    }

    private void onDaySelected(int position) {
        if (plan == null) {
            return;
        }
        // Each selection is reported with the plan id, so the listener can tell the cards apart.
        if (positionListener != null) {
            positionListener.onDayPositionChanged(plan.getId(), position);
        }
        toLeftView.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
        toRightView.setVisibility(position < dayPagerAdapter.getCount() - 1 ? View.VISIBLE : View.INVISIBLE);
        PlanDay day = getDay(position);
        // Without detaching, setting the box from code would run onCompleteDay and mark the day or
        // schedule a page move.
        completeAllCheckBox.setOnCheckedChangeListener(null);
        completeAllCheckBox.setChecked(day != null && day.isCompeteDay());
        completeAllCheckBox.setEnabled(day != null);
        completeAllCheckBox.setOnCheckedChangeListener(completeAllListener);
    }

    /**
     * Marks the day shown read (or not) with all its chapters; once checked, the card turns to the
     * next day after a moment.
     */
    private void onCompleteDay(boolean checked) {
        int position = dayViewPager.getCurrentItem();
        PlanDay day = getDay(position);
        if (day == null) {
            return;
        }
        // The change is reported first, then mirrored in the in-memory plan so the card redraws
        // without a reload.
        DailyReadingActionObservable.getInstance().onSelectCompleteAll(day, getModeId(), checked, true);
        day.setReaded(checked);
        // Every chapter follows the day, so unticking the day also clears chapters that were
        // viewed one by one.
        for (PlanChapterDay planChapterDay : day.getPlanChapterDays()) {
            planChapterDay.setViewed(checked);
        }
        // getItemPosition returns POSITION_NONE, so this rebuilds the pages and the chips show the
        // new viewed state.
        dayPagerAdapter.notifyDataSetChanged();
        updateProgress();

        long planId = plan.getId();
        // The move is scheduled only when ticking a day that is not the last; with 5 days, ticking
        // position 4 clears any pending move instead. The callback moves only if the same plan is
        // still bound and the same page is still shown, so a swipe or a rebind in the meantime
        // cancels it.
        if (checked && position < dayPagerAdapter.getCount() - 1) {
            DailyReadingCheckedService.getInstance().check(planId, () -> {
                if (plan != null && plan.getId() == planId && dayViewPager.getCurrentItem() == position) {
                    dayViewPager.setCurrentItem(position + 1, true);
                }
            });
        } else {
            DailyReadingCheckedService.getInstance().remove(planId);
        }
    }

    private int getModeId() {
        // A missing mode id is sent as 0, which is not one of the keys in PlanModeUtil.
        return plan.getMode_id() == null ? 0 : plan.getMode_id();
    }

    private void updateProgress() {
        // A day counts as done when isCompeteDay is true; e.g. 4 days with 1 done shows 1 of 4.
        int total = plan.getPlanDays().size();
        int done = 0;
        for (PlanDay day : plan.getPlanDays()) {
            if (day.isCompeteDay()) {
                done++;
            }
        }
        // The max of at least 1 keeps the bar valid for a plan with no days, which shows 0 of 0
        // and an empty bar.
        progress.setMax(Math.max(total, 1));
        progress.setProgress(done);
        progressTextView.setText(mContext.getString(R.string.daily_reading_progress, done, total));
    }

    private void updateNotification() {
        boolean isDay = Settings.getInstance().isDayMode();
        // With the reminder on, the line shows the time and a primary-coloured bell; with it off,
        // it shows the "off" text and a secondary-coloured bell, each in the day or night variant.
        if (plan.isNotify()) {
            notificationTimeTextView.setText(DateUtil.getInstance().getNotifyTime(plan.getNotifyTime(), mContext));
            ColorUtil.getInstance().setColorState(notificationImageView, isDay ? R.color.colorPrimary : R.color.colorPrimaryDarkN);
        } else {
            notificationTimeTextView.setText(R.string.daily_reading_notify_off);
            ColorUtil.getInstance().setColorState(notificationImageView, isDay ? R.color.text_secondary : R.color.label_text_n);
        }
    }

    /**
     * The reminder dialog; the choice goes out as SelectNotifyTimeEvent (saved by the screen) and
     * is then shown here.
     */
    private void openNotifyDialog() {
        if (plan == null) {
            return;
        }
        NotifyModel model = new NotifyModel(plan.getId(), plan.isNotify(), plan.getNotifyTime());
        NotifyDialog.show(mContext, model, new NotifyDialog.NotifyTimeListener() {
            @Override
            public void selectNotifyTime(NotifyModel selected) {
                EventBus.getDefault().post(new SelectNotifyTimeEvent(selected));
                if (plan != null) {
                    // updateNotification reads the bound plan, so the new choice shows only once
                    // the plan's own fields hold it.
                    updateNotification();
                }
            }

            @Override
            public void cancelNotifyDialog() {
            }
        });
    }

    //----------------------------------------------------------------------------------------------
    // day pages

    private String getDayTitle(PlanDay day) {
        // A missing start date counts as time 0. Day 1 falls on the start itself, since the offset
        // is (day - 1) days.
        long start = plan.getStart_date() == null ? 0 : plan.getStart_date();
        long time = start + (day.getDay() - 1) * DAY_MILLIS;
        return mContext.getString(R.string.daily_reading_day, day.getDay(), dayFormat.format(new Date(time)));
    }

    /**
     * A page: the day's title and one chapter chip per chapter.
     */
    private View createDayPage(ViewGroup container, PlanDay day) {
        LinearLayout page = new LinearLayout(container.getContext());
        page.setOrientation(LinearLayout.VERTICAL);

        TextView titleView = createDayTitleView(container);
        titleView.setText(getDayTitle(day));
        page.addView(titleView);

        FlowLayout flowLayout = new FlowLayout(container.getContext());
        int margin = getChipMargin();
        for (PlanChapterDay planChapterDay : day.getPlanChapterDays()) {
            ItemDailyChapterView chapterView = createChapterView(flowLayout);
            // A chip looks viewed when its own chapter was viewed or the whole day is marked read.
            chapterView.setPlanChapterDay(planChapterDay, planChapterDay.isViewed() || day.isReaded());
            chapterView.setOnClickListener(v -> DailyReadingActionObservable.getInstance().onViewChapter(planChapterDay));
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) chapterView.getLayoutParams();
            params.setMargins(margin, margin, margin, margin);
            flowLayout.addView(chapterView, params);
        }
        page.addView(flowLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return page;
    }

    private TextView createDayTitleView(ViewGroup container) {
        TextView titleView = new TextView(container.getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setPadding(0, 0, 0, getChipMargin());
        SettingsTextStyleUtil.prepareSettingsTextColor(titleView);
        return titleView;
    }

    private int getChipMargin() {
        return ScreenUtil.getInstance().getPixelSize(R.dimen.indent_xsmall);
    }

    private ItemDailyChapterView createChapterView(ViewGroup parent) {
        ItemDailyChapterView chapterView = (ItemDailyChapterView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_daily_chapter, parent, false);
        chapterView.setMinHeight(PlanChapterUtil.getButtonHeight());
        chapterView.setGravity(android.view.Gravity.CENTER_VERTICAL);
        return chapterView;
    }

    /**
     * Makes the day area tall enough for the title and the chapter lines of the fullest day.
     */
    private void setPagerHeight() {
        int width = dayViewPager.getWidth();
        // Before the first layout the pager width is 0, so the width is estimated as screen width
        // minus the card's side paddings and the two arrows' layout widths.
        if (width <= 0) {
            width = ScreenUtil.getInstance().getScreenWidth()
                    - itemView.getPaddingLeft() - itemView.getPaddingRight()
                    - toLeftView.getLayoutParams().width - toRightView.getLayoutParams().width;
        }
        // Inflated without attaching, only to read a chip's padding and text paint for measuring.
        ItemDailyChapterView sample = createChapterView(dayRelativeLayout);
        int margin = getChipMargin();
        int chipPadding = sample.getPaddingLeft() + sample.getPaddingRight();
        int lines = 1;
        for (PlanDay day : plan.getPlanDays()) {
            int dayLines = 1;
            int lineWidth = 0;
            for (PlanChapterDay planChapterDay : day.getPlanChapterDays()) {
                int chipWidth = (int) Math.ceil(sample.getPaint().measureText(ItemDailyChapterView.getChapterName(planChapterDay)))
                        + chipPadding + 2 * margin;
                if (lineWidth > 0 && lineWidth + chipWidth > width) {
                    dayLines++;
                    lineWidth = 0;
                }
                lineWidth += chipWidth;
            }
            // The area is sized for the day with the most lines; a plan of empty days still gets
            // one line.
            lines = Math.max(lines, dayLines);
        }
        TextView titleSample = createDayTitleView(dayRelativeLayout);
        // A one-character text measures the height of a single line of the title.
        titleSample.setText("0");
        titleSample.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Title height plus each line's button height with top and bottom margins, plus the bottom
        // margin. E.g. a 20-pixel title and 2 lines of 40 with margin 4 give 20 + 2 * 48 + bottom
        // margin.
        int height = titleSample.getMeasuredHeight()
                + lines * (PlanChapterUtil.getButtonHeight() + 2 * margin)
                + PlanChapterUtil.getBottomMargin();
        ViewGroup.LayoutParams params = dayRelativeLayout.getLayoutParams();
        // Layout params are set only on a change, so rebinding a plan of the same shape does not
        // request a new layout.
        if (params.height != height) {
            params.height = height;
            dayRelativeLayout.setLayoutParams(params);
        }
    }

    private class DayPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return plan == null ? 0 : plan.getPlanDays().size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is also its own key object, as instantiateItem returns it.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = createDayPage(container, plan.getPlanDays().get(position));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Pages are rebuilt on every change (read state, another plan bound to the card).
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}

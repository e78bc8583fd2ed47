/*
 * Shows a wheel of plan days and, under it, the chapters of the chosen day as chips in a flow
 * layout. init sets the range and subscribes to wheel changes, and setModels supplies the days.
 * Either may come first, because both redraw the chips for the current wheel value. Both use views
 * bound in onFinishInflate, so they work only on an inflated instance, and one subscription is
 * held at a time until the view is detached.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.observable.RxCustomView;

/**
 * Content of StartPlanDialog (root of start_plan_dialog): a wheel for the plan day to start from
 * (1..dayCount) and, below it, the chapters of the chosen day.
 */
public class SelectPlanDialogView extends LinearLayout {

    @BindView(R.id.textTextView)
    TextView textTextView;
    @BindView(R.id.topDivider)
    View topDivider;
    @BindView(R.id.dayPicker)
    NumberPicker dayPicker;
    @BindView(R.id.chaptersFlowLayout)
    FlowLayout chaptersFlowLayout;

    private List<PlanDay> planDays = new ArrayList<>();
    private Disposable dayPickerDisposable;

    public SelectPlanDialogView(Context context) {
        super(context);
    }

    public SelectPlanDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectPlanDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fills the annotated fields from children of the inflated layout; before this they are
        // null.
        ButterKnife.bind(this, this);
    }

    public void init(int dayCount) {
        boolean isDay = Settings.getInstance().isDayMode();
        topDivider.setBackgroundColor(ContextCompat.getColor(getContext(), isDay ? R.color.daily_verses_divider : R.color.divider_n));
        ColorUtil.getInstance().setTextColor(textTextView, isDay ? R.color.text_secondary : R.color.toolbar_icon_color_n);

        // A dayCount below 1 still gives the single day 1, since setRange raises the maximum to
        // the minimum; every init call resets the wheel to day 1.
        dayPicker.setRange(1, dayCount, 1);
        // Drops an earlier subscription, so repeated init calls leave just one listener.
        if (dayPickerDisposable != null) {
            dayPickerDisposable.dispose();
        }
        dayPickerDisposable = RxCustomView.numberPickerChanged(dayPicker).subscribe(this::showDay);
        showDay(getValue());
    }

    /**
     * The plan days (with chapters) of the mode being started.
     */
    public void setModels(List<PlanDay> planDays) {
        // Null becomes an empty list so showDay needs no check; a given list is kept as is, not
        // copied.
        this.planDays = planDays == null ? new ArrayList<>() : planDays;
        showDay(getValue());
    }

    /**
     * The chosen start day, 1-based.
     */
    public int getValue() {
        return dayPicker.getValue();
    }

    private void showDay(int day) {
        chaptersFlowLayout.removeAllViews();
        for (PlanDay planDay : planDays) {
            // Days match by their day number, not by list position, and only the first match is
            // drawn; with no match the chips stay cleared. The null test avoids unboxing a missing
            // day.
            if (planDay.getDay() == null || planDay.getDay() != day) {
                continue;
            }
            int margin = getResources().getDimensionPixelSize(R.dimen.indent_xsmall);
            for (PlanChapterDay planChapterDay : planDay.getPlanChapterDays()) {
                // Inflating against the flow layout without attaching gives the chip params from
                // FlowLayout.generateLayoutParams, which the MarginLayoutParams cast below relies
                // on.
                ItemDailyChapterView chapterView = (ItemDailyChapterView) LayoutInflater.from(getContext())
                        .inflate(R.layout.item_daily_chapter, chaptersFlowLayout, false);
                chapterView.setClickable(false);
                // false draws each chip as unread: red for a New Testament book, the reading
                // colour otherwise.
                chapterView.setPlanChapterDay(planChapterDay, false);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) chapterView.getLayoutParams();
                params.setMargins(margin, margin, margin, margin);
                chaptersFlowLayout.addView(chapterView, params);
            }
            return;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (dayPickerDisposable != null) {
            dayPickerDisposable.dispose();
            dayPickerDisposable = null;
        }
        super.onDetachedFromWindow();
    }
}

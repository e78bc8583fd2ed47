/*
 * Shows a statistics header: yesterday's and today's chapter counts, a day count, a weekly
 * progress percentage, and a line chart of daily progress over the last 7 or 30 entries. The
 * constructor colours the views and puts one data set on the chart. Later, updateView and
 * updateChart refill that same data set instead of building a new one, so setChartData depends on
 * prepareChart having run first. Week/month clicks are only reported through
 * ChartModeChangeListener. The holder's own mode changes only when a model comes back through
 * updateChart.
 */
package org.soldalio.newbible.adapter.holder;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.model.StatisticsHeaderModel;
import org.soldalio.newbible.model.comparator.ChartEntryComparator;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class StatisticsPageHeaderViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    /**
     * Title labels above the four values; prepareChart colours them as one group.
     */
    @BindViews({R.id.yesterdayTitleTextView,
            R.id.todayTitleTextView,
            R.id.dayCountTitleTextView,
            R.id.progressCountTitleTextView})
    TextView[] textViews;

    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.yesterdayTextView)
    TextView yesterdayTextView;
    @BindView(R.id.todayTextView)
    TextView todayTextView;
    @BindView(R.id.dayCountTextView)
    TextView dayCountTextView;
    @BindView(R.id.progressCountTextView)
    TextView progressCountTextView;
    @BindView(R.id.chartWeekTextView)
    TextView chartWeekTextView;
    @BindView(R.id.chartMonthTextView)
    TextView chartMonthTextView;
    @BindView(R.id.lineChart)
    LineChart lineChart;

    /**
     * Mirrors the mode of the last model given to updateChart. The click filters read it at click
     * time, so tapping the label of the mode already shown reports nothing.
     */
    private boolean chartWeekMode = true;

    public StatisticsPageHeaderViewHolder(View itemView) {
        super(itemView);
        // prepareChart reads the bound view fields, so it must come after super(itemView).
        prepareChart();
    }

    /**
     * Each click on a label is reported only when it would switch modes, with true for week and
     * false for month. The mode flips only after the listener's answer reaches updateChart.
     */
    public void setChartModeChangeListener(ChartModeChangeListener listener) {
        RxView.clicks(chartWeekTextView)
                .filter(o -> !chartWeekMode)
                .subscribe(o -> listener.onChartModeChange(true));
        RxView.clicks(chartMonthTextView)
                .filter(o -> chartWeekMode)
                .subscribe(o -> listener.onChartModeChange(false));
    }

    private void prepareChart() {
        backgroundView.setBackgroundColor(Settings.getInstance().getPageBgColor());
        prepareSettingsTextViewsColor(yesterdayTextView, todayTextView);
        prepareSettingsTextColor(dayCountTextView);
        prepareSettingsTextColor(textViews);

        ArrayList<Entry> values = new ArrayList<>();

        // Runs once, giving a single entry at x=1 with a value in [0, 4). The data set that
        // results is the one setChartData later requires and refills.
        for (int i = 0; i < 1; i++) {
            float val = (float) (Math.random() * 4);
            values.add(new Entry(i+1, val));
        }

        // The empty label is never shown, because updateChart turns the legend off.
        LineDataSet set1 = new LineDataSet(values, ""); //DataSet 1
        // Bound to the right axis, which is the only axis left visible; the X axis and left axis
        // are disabled below.
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set1.setColor(ColorUtil.getInstance().getColorByRes(R.color.statistics_chart_color));

        set1.setCircleColor(ColorUtil.getInstance().getColorByRes(R.color.statistics_chart_circle));
        set1.setLineWidth(2.5f);
        set1.setCircleRadius(4.5f);
        set1.setHighLightColor(ColorUtil.getInstance().getColorByRes(Settings.getInstance().isDayMode() ?
                R.color.statistics_chart_high_light :
                R.color.statistics_chart_high_light_n));

        LineData data = new LineData(set1);
        // Point value labels are drawn in a transparent colour, so no numbers appear over the
        // points.
        data.setValueTextColor(ColorUtil.getInstance().getColorByRes(android.R.color.transparent));
        data.setValueTextSize(9f);

        lineChart.getXAxis().setEnabled(false);
        lineChart.getAxisLeft().setDrawGridLines(false);
        lineChart.getAxisLeft().setEnabled(false);

        lineChart.getAxisRight().setDrawAxisLine(false);
        lineChart.getAxisRight().setTextColor(ColorUtil.getInstance().getColorByRes(R.color.statistics_chart_axis_right));
        lineChart.getAxisRight().setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        lineChart.getAxisRight().setAxisLineColor(ColorUtil.getInstance().getColorByRes(R.color.statistics_chart_axis_line));


        lineChart.getDescription().setEnabled(false);
        // Touch, drag, scale and drag-highlight are all off, so the chart is display-only.
        lineChart.setTouchEnabled(false);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setHighlightPerDragEnabled(false);
        lineChart.setBackgroundColor(Settings.getInstance().getPageBgColor());

        lineChart.setData(data);
    }

    private void setChartData(List<Integer> progressArray, boolean week) {
        // Without the data set created in prepareChart there is nothing to refill, so the call
        // does nothing.
        if(lineChart.getData() == null || ((LineData)lineChart.getData()).getDataSetCount() < 1) return;

        ArrayList<Entry> values = prepareEntryList(progressArray, week);

        ((LineDataSet)((LineData) lineChart.getData()).getDataSetByIndex(0)).setValues(values);

        // prepareEntryList always returns 7 or 30 entries, so Collections.max never sees an empty
        // list. The int cast truncates, so a top value of 7.0 gives 7.
        int axisMax = (int) ((Entry) Collections.max(values, new ChartEntryComparator())).getY();
        // Keeps the axis at least 0–5, so a flat or small series still has room. For example, a
        // top value of 3 gives a maximum of 5, with labels forced to 0, 2.5 and 5.
        if(axisMax <= 5) axisMax = 5;

        lineChart.getAxisRight().setAxisMaximum(axisMax);
        lineChart.getAxisRight().setAxisMinimum(0);
        lineChart.getAxisRight().setLabelCount(3, true);
        ((LineData) lineChart.getData()).notifyDataChanged();
        // let the chart know it's data has changed
        lineChart.notifyDataSetChanged();
    }

    /**
     * Always returns exactly 7 entries (week) or 30 entries (month). When history is short,
     * zero-valued entries are added in front. Example for week with 3 values: four zeros at
     * x=1..4, then the values at x=5..7. With 10 values, startIndex is 3 and counter stays 1, so
     * the last seven land at x=4..10.
     */
    private ArrayList<Entry> prepareEntryList(List<Integer> progressArray, boolean week) {
        ArrayList<Entry> values = new ArrayList<>();
        // A null history is treated as empty, giving 7 or 30 zero entries.
        if(progressArray == null) progressArray = new ArrayList<>();
        int startIndex = 0;
        int emptyCount = 0;
        if(week) {
            if(progressArray.size() >= 7) {
                //week
                startIndex = progressArray.size() - 7;
                emptyCount = 0;
            } else {
                emptyCount = 7 - progressArray.size();
            }
        } else {
            if(progressArray.size() >= 30) {
                //month
                startIndex = progressArray.size() - 30;
                emptyCount = 0;
            } else {
                emptyCount = 30 - progressArray.size();
            }
        }

        // After the padding loop, counter is emptyCount+1, which is the x of the first real value
        // when startIndex is 0.
        int counter = 1;
        for (int i = 0; i < emptyCount; i++) {
            values.add(new Entry(counter++, 0));
        }

        for (int i = startIndex; i < progressArray.size(); i++) {
            // x is counter + i, so with startIndex > 0 the x values keep the offset of the list
            // index.
            values.add(new Entry(counter + i, progressArray.get(i)));
        }
        return values;
    }

    /**
     * Each label's underline flag is set or cleared from yesterdayTextView's current paint flags,
     * not from its own.
     */
    public void updateChart(StatisticsHeaderModel model) {
        chartWeekMode = model.isChartWeekMode();
        if(model.isChartWeekMode()) {
            chartMonthTextView.setPaintFlags(yesterdayTextView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            chartWeekTextView.setPaintFlags(yesterdayTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            chartWeekTextView.setPaintFlags(yesterdayTextView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            chartMonthTextView.setPaintFlags(yesterdayTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        // Runs before the animation below, which reads the refilled entry count.
        setChartData(model.getProgressArray(), model.isChartWeekMode());

        lineChart.getLegend().setEnabled(false);

        // Animation lasts 45 ms per entry: 7 entries give 315 ms and 30 entries give 1350 ms.
        lineChart.animateX(((LineDataSet) ((LineData) lineChart.getData()).getDataSetByIndex(0)).getValues().size() * 45);
    }

    @Override
    public void updateView(Object o) {
        // A null model leaves the header as it was.
        if(o == null) return;
        StatisticsHeaderModel statisticsModel = (StatisticsHeaderModel) o;

        updateChart(statisticsModel);

        yesterdayTextView.setText(Integer.toString(statisticsModel.getChaptersYesterday()));
        todayTextView.setText(Integer.toString(statisticsModel.getChaptersToday()));

        dayCountTextView.setText(Integer.toString(statisticsModel.getDayCount()));
        // Always prefixed with a plus sign; for example, 12 shows as "+12%".
        progressCountTextView.setText("+" + Integer.toString(statisticsModel.getProgressWeekCount()) + "%");
        // Colour and underline are reset first, so a recycled holder drops the previous highlight
        // before the new comparison.
        prepareSettingsTextViewsColor(yesterdayTextView, todayTextView);
        yesterdayTextView.setPaintFlags(yesterdayTextView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        todayTextView.setPaintFlags(todayTextView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);

        // Equal counts highlight neither value. Otherwise the larger of the two gets the primary
        // colour and an underline; after the equality check, >= acts as >.
        if(statisticsModel.getChaptersYesterday() == statisticsModel.getChaptersToday()) {
            //NOP
        } else if(statisticsModel.getChaptersYesterday() >= statisticsModel.getChaptersToday()) {
            ColorUtil.getInstance().setTextColor(yesterdayTextView, R.color.colorPrimary);
            yesterdayTextView.setText(Integer.toString(statisticsModel.getChaptersYesterday()));
            yesterdayTextView.setPaintFlags(yesterdayTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            ColorUtil.getInstance().setTextColor(todayTextView, R.color.colorPrimary);
            todayTextView.setText(Integer.toString(statisticsModel.getChaptersToday()));
            todayTextView.setPaintFlags(todayTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    @Override
    protected View getBackgroundView() {
        // Lets the base holder reach the background view that prepareChart coloured.
        return backgroundView;
    }

    /**
     * true means week mode and false means month mode.
     */
    public interface ChartModeChangeListener {
        void onChartModeChange(boolean isWeekMode);
    }
}

/*
 * Fills StatisticsPageHeaderViewHolder's view fields by looking up each id under the given source
 * view, and nulls them all again on unbind. Butter Knife's findRequiredView calls throw when an id
 * is absent from the layout, naming the field in the message; the AsType variants also check the
 * view's class.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import matthew.henry.complete.bible.commentary.R;

public class StatisticsPageHeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; set to null by unbind, which also marks the bindings as cleared.
   */
  private StatisticsPageHeaderViewHolder target;

  @UiThread
  public StatisticsPageHeaderViewHolder_ViewBinding(StatisticsPageHeaderViewHolder target,
      View source) {
    this.target = target;

    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.yesterdayTextView = Utils.findRequiredViewAsType(source, R.id.yesterdayTextView, "field 'yesterdayTextView'", TextView.class);
    target.todayTextView = Utils.findRequiredViewAsType(source, R.id.todayTextView, "field 'todayTextView'", TextView.class);
    target.dayCountTextView = Utils.findRequiredViewAsType(source, R.id.dayCountTextView, "field 'dayCountTextView'", TextView.class);
    target.progressCountTextView = Utils.findRequiredViewAsType(source, R.id.progressCountTextView, "field 'progressCountTextView'", TextView.class);
    target.chartWeekTextView = Utils.findRequiredViewAsType(source, R.id.chartWeekTextView, "field 'chartWeekTextView'", TextView.class);
    target.chartMonthTextView = Utils.findRequiredViewAsType(source, R.id.chartMonthTextView, "field 'chartMonthTextView'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    // Array order is yesterday, today, day count, then progress titles, matching the order of the
    // holder's @BindViews ids.
    target.textViews = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.yesterdayTitleTextView, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.todayTitleTextView, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.dayCountTitleTextView, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.progressCountTitleTextView, "field 'textViews'", TextView.class));
  }

  @Override
  public void unbind() {
    StatisticsPageHeaderViewHolder target = this.target;
    // A second unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, so any later unbind call hits the
    // check above.
    this.target = null;

    target.backgroundView = null;
    target.yesterdayTextView = null;
    target.todayTextView = null;
    target.dayCountTextView = null;
    target.progressCountTextView = null;
    target.chartWeekTextView = null;
    target.chartMonthTextView = null;
    target.lineChart = null;
    target.textViews = null;
  }
}

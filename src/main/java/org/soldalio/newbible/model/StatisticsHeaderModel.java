package org.soldalio.newbible.model;

import java.util.List;

/**
 * Summary shown above the statistics list: pages read today and yesterday, reading days, weekly
 * and overall progress in percent, and pages read per day since the first reading day.
 */
public class StatisticsHeaderModel {

    private int chaptersToday;
    private int chaptersYesterday;
    private int dayCount;
    private int progressWeekCount;
    private double percentCount;
    private List<Integer> progressArray;
    private boolean chartWeekMode;

    public int getChaptersToday() {
        return chaptersToday;
    }

    public void setChaptersToday(int chaptersToday) {
        this.chaptersToday = chaptersToday;
    }

    public int getChaptersYesterday() {
        return chaptersYesterday;
    }

    public void setChaptersYesterday(int chaptersYesterday) {
        this.chaptersYesterday = chaptersYesterday;
    }

    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public int getProgressWeekCount() {
        return progressWeekCount;
    }

    public void setProgressWeekCount(int progressWeekCount) {
        this.progressWeekCount = progressWeekCount;
    }

    public double getPercentCount() {
        return percentCount;
    }

    public void setPercentCount(double percentCount) {
        this.percentCount = percentCount;
    }

    public List<Integer> getProgressArray() {
        return progressArray;
    }

    public void setProgressArray(List<Integer> progressArray) {
        this.progressArray = progressArray;
    }

    /**
     * True when the chart shows the last 7 days, false for the last 30.
     */
    public boolean isChartWeekMode() {
        return chartWeekMode;
    }

    public void setChartWeekMode(boolean chartWeekMode) {
        this.chartWeekMode = chartWeekMode;
    }
}

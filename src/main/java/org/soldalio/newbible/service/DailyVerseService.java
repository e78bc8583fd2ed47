/*
 * Tells whether the calendar day has changed since the last check by comparing today's year, month
 * and day with the ones kept in shared preferences. isNewDay reads the stored date and, when it is
 * absent or differs, writes today's date back, so only the first call on a new day returns true.
 * init must supply a context before isNewDay runs.
 */
package org.soldalio.newbible.service;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Date;

public class DailyVerseService {

    private Context context;

    private int year;
    /**
     * Zero-based, as Calendar.MONTH returns it.
     */
    private int month;
    private int day;

    private DailyVerseService() {
    }

    public static DailyVerseService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    private void restore() {
        SharedPreferences prefs = context.getSharedPreferences(
            Param.PREFS_KEY, Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        // Missing keys read as 0, which isNewDay treats as no date stored.
        year = prefs.getInt("year",0);
        month  = prefs.getInt("month",0);
        day = prefs.getInt("day",0);

    }

    private void save() {
        SharedPreferences prefs = context.getSharedPreferences(
            Param.PREFS_KEY, Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (editor == null) {
            return;
        }
        // -- write all simple data here
        editor.putInt("year", year);
        editor.putInt("month", month);
        editor.putInt("day", day);

        // commit writes synchronously, so the new date is stored before isNewDay returns.
        editor.commit();
    }

    public boolean isNewDay(){
        restore();
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());

        int currentYear = c.get(Calendar.YEAR);
        int currentMonth = c.get(Calendar.MONTH);
        int currentDay = c.get(Calendar.DAY_OF_MONTH);

        // All zero means no date was saved yet: today is stored and the first run does not count
        // as a new day. A January date stores month 0, but its non-zero year keeps it out of this
        // case.
        if (year == 0 && month == 0 && day == 0){
            update(currentYear,currentMonth,currentDay);
            return false;
        }

        // Each check is an inequality test; e.g. stored day 14 and current day 15 returns true and
        // stores 15.
        if (!(currentYear <= year && currentYear >= year)){
            update(currentYear,currentMonth,currentDay);
            return true;
        }
        if (!(currentMonth <= month && currentMonth >= month)){
            update(currentYear,currentMonth,currentDay);
            return true;
        }
        if (!(currentDay <= day && currentDay >= day)){
            update(currentYear,currentMonth,currentDay);
            return true;
        }

        return false;
    }

    private void update(int currentYear, int currentMonth, int currentDay) {
        year = currentYear;
        month = currentMonth;
        day = currentDay;

        save();
    }

    private static class SingletonHelper {
        private static final DailyVerseService INSTANCE = new DailyVerseService();
    }

    private static class Param {
        public final static String PREFS_KEY =
            DailyVerseService.class.getName() + "_preference";
    }
}

/*
 * Turns zero-based month numbers and Calendar day-of-week constants into localized names taken
 * from string resources. A single shared instance builds each lookup map on its first use, with
 * the Context passed to that call, and reuses the map afterwards. Any key the map lacks yields an
 * empty string instead of null.
 */
package org.soldalio.newbible.util;

import android.content.Context;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import matthew.henry.complete.bible.commentary.R;

public class CalendarUtil {

    /**
     * Both maps stay null until the matching getter first runs; after they are filled, the Context
     * given to later calls is not used.
     */
    private Map<Integer,String> monthMap,dayMap;

    /**
     * The holder class is loaded only on the first getInstance call, and JVM class initialization
     * ensures that exactly one CalendarUtil is created.
     */
    private static class SingletonHelper{
        private static final CalendarUtil INSTANCE=new CalendarUtil();
    }

    private CalendarUtil(){}

    public static CalendarUtil getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public String getMonthName(Context context, int month){
        // Keys 0 to 11 follow the zero-based Calendar.MONTH numbering, so month_1 sits under 0;
        // for example, Calendar.MARCH (2) returns month_3.
        if(monthMap == null || monthMap.isEmpty()){
            monthMap = new HashMap<>();
            monthMap.put(0, context.getString(R.string.month_1));
            monthMap.put(1, context.getString(R.string.month_2));
            monthMap.put(2, context.getString(R.string.month_3));
            monthMap.put(3, context.getString(R.string.month_4));
            monthMap.put(4, context.getString(R.string.month_5));
            monthMap.put(5, context.getString(R.string.month_6));
            monthMap.put(6, context.getString(R.string.month_7));
            monthMap.put(7, context.getString(R.string.month_8));
            monthMap.put(8, context.getString(R.string.month_9));
            monthMap.put(9, context.getString(R.string.month_10));
            monthMap.put(10, context.getString(R.string.month_11));
            monthMap.put(11, context.getString(R.string.month_12));
        }
        // Values such as 12 or -1 are not in the map and return an empty string.
        if(!monthMap.containsKey(month)){
            return "";
        }
        return monthMap.get(month);
    }

    public String getDayOfWeek(Context context, int day){
        if(dayMap == null || dayMap.isEmpty()){
            dayMap = new HashMap<>();
            // The keys are Calendar constants where SUNDAY is 1 and MONDAY is 2, so day_of_week_1
            // is stored under 2 and day_of_week_7 under 1; callers pass Calendar.DAY_OF_WEEK
            // values.
            dayMap.put(Calendar.MONDAY, context.getString(R.string.day_of_week_1));
            dayMap.put(Calendar.TUESDAY,context.getString(R.string.day_of_week_2));
            dayMap.put(Calendar.WEDNESDAY,context.getString(R.string.day_of_week_3));
            dayMap.put(Calendar.THURSDAY,context.getString(R.string.day_of_week_4));
            dayMap.put(Calendar.FRIDAY, context.getString(R.string.day_of_week_5));
            dayMap.put(Calendar.SATURDAY, context.getString(R.string.day_of_week_6));
            dayMap.put(Calendar.SUNDAY, context.getString(R.string.day_of_week_7));
        }
        // Anything outside 1 to 7 returns an empty string.
        if(!dayMap.containsKey(day)){
            return "";
        }
        return dayMap.get(day);
    }

}

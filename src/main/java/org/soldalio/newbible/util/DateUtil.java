/*
 * Formats millisecond timestamps as text for action lists, notifications and sync labels. Each
 * method checks the device 24-hour setting; for 12-hour output it adds AM or PM itself by counting
 * hours with getDayPart. The formatters live in the single shared instance and are reused on every
 * call.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.soldalio.newbible.Constants;

public class DateUtil {

    private SimpleDateFormat actionTypeTimeFormatOld = new SimpleDateFormat("dd.MM.yyyy");
    private SimpleDateFormat actionTypeTimeFormat = new SimpleDateFormat("HH:mm MMM yy", Constants.TIME_LOCALE);
    private SimpleDateFormat actionTypeTime2HoursFormat = new SimpleDateFormat("hh:mm");
    private SimpleDateFormat actionTypeTime2Format = new SimpleDateFormat("MMM yy", Constants.TIME_LOCALE);
    private SimpleDateFormat notifyTimeFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat notifyTime12Format = new SimpleDateFormat("hh:mm ");
    private SimpleDateFormat syncTimeFormat = new SimpleDateFormat( " HH:mm dd.MM.yyyy");
    private SimpleDateFormat syncTime12Format = new SimpleDateFormat( " hh:mm ");
    private SimpleDateFormat syncData12Format = new SimpleDateFormat( "dd.MM.yyyy");

    private static class SingletonHelper{
        private static final DateUtil INSTANCE=new DateUtil();
    }

    /**
     * Both notification formatters use GMT, which matches getNotifyTime passing the raw pTime to
     * getDayPart; for example, 13 * 3600000 formats as "01:00 PM".
     */
    private DateUtil(){
        notifyTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        notifyTime12Format.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    public static DateUtil getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public String getActionTypeTime(long pTime, Context context) {
        // Dividing by DAY_IN_MILLIS truncates to whole UTC days, so any time before the start of
        // the current UTC day is "old" and shows only the date; for example, 2.5 days after the
        // epoch gives a cutoff of 2 * 86400000 - 1.
        boolean isOldTime = pTime < ((int)(System.currentTimeMillis()/DateUtils.DAY_IN_MILLIS))
                * DateUtils.DAY_IN_MILLIS - 1;
        if (isOldTime) {
            return actionTypeTimeFormatOld.format(new Date(pTime));
        }
        if(is24HourFormat(context)) {
            return actionTypeTimeFormat.format(new Date(pTime));
        }
        // For 12-hour output the default zone offset is added before getDayPart, so its hour count
        // is in local time; for example, 11:00 UTC with a +2h offset counts as 13, which is PM.
        return actionTypeTime2HoursFormat.format(pTime) + " " +
                getDayPart(pTime + TimeZone.getDefault().getOffset(pTime)) + " " + actionTypeTime2Format.format(pTime);
    }

    /**
     * A negative pTime leaves a negative remainder, which is under 12 and so counts as AM.
     */
    private String getDayPart(long pTime){
        // This counts hours since midnight GMT. Under 12 hours gives AM, otherwise PM. For example,
        // 13 * 3600000 gives PM.
        int hours = (int) (TimeUnit.MILLISECONDS.toHours(pTime) % 24);
        return getDayPart(hours < 12 ? 1 : 2);
    }

    public boolean is24HourFormat(Context context) {
        return DateFormat.is24HourFormat(context);
    }


    public String getNotifyTime(long pTime, Context context) {
        if(is24HourFormat(context)){
            return notifyTimeFormat.format(new Date(pTime));
        }
        // No zone offset is added here, so AM or PM agrees with the GMT formatter.
        return notifyTime12Format.format(new Date(pTime)) + getDayPart(pTime);
    }

    public String getSyncTime(long pTime, Context context) {

        if(is24HourFormat(context)) {
            return syncTimeFormat.format(new Date(pTime));
        }
        // Uses the same local-offset AM/PM step as getActionTypeTime, with the date after it.
        return syncTime12Format.format(new Date(pTime)) + getDayPart(pTime + TimeZone.getDefault().getOffset(pTime)) +
                " " + syncData12Format.format(new Date(pTime));
    }

    // 1 stands for AM, 2 for PM
    public String getDayPart(int dayPart){
        // Any value other than 1 or 2 gives an empty string.
        switch(dayPart){
            case 1:
                return "AM";
            case 2:
                return "PM";
            default:
                return "";
        }
    }
}

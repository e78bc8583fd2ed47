/*
 * Shows an hour wheel, a colon label and a minute wheel in one row, and converts between the two
 * wheel values and one count of milliseconds. Only whole minutes survive a round trip: setting
 * 9:30:45 reads back as 34,200,000.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Time of day input (hours 0-23 and minutes as two wheels). The value is the time in ms from
 * midnight, e.g. 9:30 is 34,200,000.
 */
public class InputTimeView extends LinearLayout {

    private static final long MINUTE_MILLIS = 60 * 1000L;
    private static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;

    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    public InputTimeView(Context context) {
        super(context);
        init();
    }

    public InputTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InputTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Pads to two digits, e.g. 7 shows as 07, with Western digits from the fixed locale.
        android.widget.NumberPicker.Formatter twoDigits = value -> String.format(Locale.US, "%02d", value);

        hourPicker = new NumberPicker(getContext());
        // Both wheels start at 0, so a view never given a value reads midnight.
        hourPicker.setRange(0, 23, 0);
        hourPicker.setFormatter(twoDigits);
        addView(hourPicker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView divider = new TextView(getContext());
        divider.setText(":");
        divider.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        divider.setPadding(padding, 0, padding, 0);
        addView(divider, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        minutePicker = new NumberPicker(getContext());
        minutePicker.setRange(0, 59, 0);
        minutePicker.setFormatter(twoDigits);
        addView(minutePicker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows a time given in ms from midnight (whole days are dropped).
     */
    public void setValue(long value) {
        // Reduces any value, negative ones included, into a single day: Java's % keeps the sign,
        // so -3,600,000 stays -3,600,000, adding a day gives 82,800,000, and the last % leaves it
        // unchanged, showing 23:00.
        long time = ((value % (24 * HOUR_MILLIS)) + 24 * HOUR_MILLIS) % (24 * HOUR_MILLIS);
        hourPicker.setValue((int) (time / HOUR_MILLIS));
        minutePicker.setValue((int) ((time % HOUR_MILLIS) / MINUTE_MILLIS));
    }

    public long getValue() {
        // The long constants make each product long, so the int wheel values cannot overflow.
        return hourPicker.getValue() * HOUR_MILLIS + minutePicker.getValue() * MINUTE_MILLIS;
    }
}

package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's number picker: the platform picker used as a wheel only (no keyboard input, no wrap
 * from the last value to the first).
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context) {
        super(context);
        init();
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Sets the range and the value, clamped to the range.
     */
    public void setRange(int minValue, int maxValue, int value) {
        setMinValue(minValue);
        setMaxValue(Math.max(minValue, maxValue));
        setValue(Math.max(getMinValue(), Math.min(value, getMaxValue())));
        setWrapSelectorWheel(false);
    }
}

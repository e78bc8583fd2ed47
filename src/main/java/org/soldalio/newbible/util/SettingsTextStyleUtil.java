/*
 * Applies the reader's typeface, text size, line spacing and text colours from Settings to
 * TextViews, either one at a time, as an array, or across a whole view tree. Settings values are
 * read on each call, so size and spacing follow the current app mode and colour follows day or
 * night mode.
 */
package org.soldalio.newbible.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SettingsTextStyleUtil {

    private SettingsTextStyleUtil() {
    }

    public static void prepareSettingsTextWithoutTextColor(TextView textView) {
        Settings settings = Settings.getInstance();
        textView.setTypeface(TypefaceUtil.getInstance().getTypeface());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.getSettingsFontSize());
        textView.setLineSpacing(0f, settings.getSettingsLineSpacing());
    }

    public static void prepareSettingsText(TextView textView) {
        prepareSettingsText(textView, Settings.getInstance().isDayMode());
    }

    /**
     * The colour is taken from the caller's dayMode flag rather than from the stored day mode.
     */
    public static void prepareSettingsText(TextView textView, boolean dayMode) {
        Settings settings = Settings.getInstance();
        textView.setTextColor(dayMode ? settings.getTextColorDay() : settings.getTextColorNight());
        prepareSettingsTextWithoutTextColor(textView);
    }

    /**
     * Walks the tree depth first: it recurses into child ViewGroups and recolours child TextViews.
     * Other views are skipped, and only the colour is changed.
     */
    public static void prepareSettingsTextColor(View view) {
        if (view == null) {
            return;
        }

        if (view instanceof TextView) {
            prepareSettingsTextColor((TextView)view);
            return;
        }

        if (!(view instanceof ViewGroup)) {
            return;
        }
        for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
            if (((ViewGroup) view).getChildAt(i) instanceof ViewGroup) {
                prepareSettingsTextColor(((ViewGroup) view).getChildAt(i));
                continue;
            }
            if (((ViewGroup) view).getChildAt(i) instanceof TextView) {
                prepareSettingsTextColor((TextView) ((ViewGroup) view).getChildAt(i));
            }

        }
    }

    public static void prepareSettingsTextViewsColor(TextView... views) {
        prepareSettingsTextColor(views);
    }

    public static void prepareSettingsTextColor(TextView[] views) {
        if (views == null) {
            return;
        }
        for (int i = 0; i < views.length; i++) {
            prepareSettingsTextColor(views[i]);
        }
    }

    public static void prepareSettingsTextColor(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setTextColor(Settings.getInstance().getTextColor());
    }

}

package org.soldalio.newbible.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.DimenRes;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen metrics and soft keyboard helpers. {@link #init(Context)} is called once from the
 * application, before the settings are read (they ask {@link #isTablet()}).
 */
public class ScreenUtil {

    /**
     * Smallest screen width, in dp, from which a device counts as a tablet.
     */
    private static final int TABLET_MIN_WIDTH_DP = 600;

    private static final ScreenUtil INSTANCE = new ScreenUtil();

    private Context context;

    private ScreenUtil() {
    }

    public static ScreenUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * False until {@link #init(Context)} has run.
     */
    public boolean isTablet() {
        if (context == null) {
            return false;
        }
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
    }

    /**
     * Current screen width in pixels (follows rotation); 0 before {@link #init(Context)}.
     */
    public int getScreenWidth() {
        if (context == null) {
            return 0;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A dimension resource in whole pixels; 0 before {@link #init(Context)}.
     */
    public int getPixelSize(@DimenRes int resId) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getDimensionPixelSize(resId);
    }

    public static int getDimenPixelSize(@DimenRes int resId) {
        return getInstance().getPixelSize(resId);
    }

    /**
     * Hides the keyboard from the activity's focused view (or its window when nothing is focused).
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null && activity.getWindow() != null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(view);
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Focuses the view and opens the keyboard for it.
     */
    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}

package org.soldalio.newbible.appad;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persisted counters for the app-ad dialog: how many launches were counted and at which count the
 * dialog was last shown. Before init the counters live in memory only.
 */
public class AppAdStorage {

    private static final String PREFERENCES = "AppAdStorage_preference";
    private static final String START_COUNT = "startCount";
    private static final String LAST_SHOW_START_COUNT = "lastShowStartCount";

    private SharedPreferences preferences;
    private int startCount;
    private int lastShowStartCount;

    private AppAdStorage() {
    }

    public static AppAdStorage getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        startCount = preferences.getInt(START_COUNT, 0);
        lastShowStartCount = preferences.getInt(LAST_SHOW_START_COUNT, 0);
    }

    /**
     * Counts one launch and saves at once.
     */
    public void incStartCount() {
        startCount++;
        save();
    }

    public int getStartCount() {
        return startCount;
    }

    public int getLastShowStartCount() {
        return lastShowStartCount;
    }

    /**
     * Records that the dialog was shown at the current launch count.
     */
    public void setShown() {
        lastShowStartCount = startCount;
        save();
    }

    private void save() {
        if (preferences == null) {
            return;
        }
        preferences.edit()
                .putInt(START_COUNT, startCount)
                .putInt(LAST_SHOW_START_COUNT, lastShowStartCount)
                .apply();
    }

    private static class SingletonHelper {
        private static final AppAdStorage INSTANCE = new AppAdStorage();
    }
}

// Stand-in: no analytics library is available to this build, so events are only written to the
// Android log (tag "Analytics"); nothing is sent anywhere.
package org.soldalio.newbible.analytics;

import android.content.Context;
import android.util.Log;

/**
 * App-wide analytics entry point. {@link #init(Context)} is called once from the application;
 * events logged before it are still written to the log.
 */
public class AnalyticsModule {
    private static final String TAG = "Analytics";

    private static final AnalyticsModule INSTANCE = new AnalyticsModule();

    private static volatile boolean initialized;

    private AnalyticsModule() {
    }

    public static void init(Context context) {
        initialized = true;
        Log.d(TAG, "init " + (context == null ? "" : context.getPackageName()));
    }

    public static AnalyticsModule logger() {
        return INSTANCE;
    }

    public void logEvent(AnalyticsEvent event) {
        if (event == null) {
            return;
        }
        Log.d(TAG, "event " + event.name() + (initialized ? "" : " (before init)"));
    }

    /**
     * @param errorCode the ad library's load error code
     */
    public static void logAdFailedToLoad(int errorCode) {
        Log.d(TAG, "ad failed to load, code " + errorCode);
    }

    /**
     * @param id id of the native ad placeholder that was hidden
     */
    public static void logNHideAd(int id) {
        Log.d(TAG, "native ad hidden, id " + id);
    }
}

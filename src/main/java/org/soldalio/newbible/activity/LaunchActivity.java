/*
 * Shows the splash screen, then after 800 ms either opens MainActivity and closes itself or, if
 * MainActivity.copyDbError is set, stays open with a not-enough-space message. Both a fresh launch
 * and a new intent are checked for a "nonUsage" extra, which logs an analytics event.
 */
package org.soldalio.newbible.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.analytics.AnalyticsEvent;
import org.soldalio.newbible.analytics.AnalyticsModule;

public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If any setup step throws, the activity finishes immediately instead of showing a broken
        // splash.
        try {
            setContentView(R.layout.activity_launch);
            // Posting on a view runs hideSplash on the UI thread once the 800 ms delay has passed.
            findViewById(R.id.errorMessageTextView).postDelayed(this::hideSplash, 800);
            updateNotificationInstance(getIntent());
        } catch (Exception e) {
            finish();
        }
    }

    private void hideSplash() {
        // The delayed callback can fire after the activity is already closing, so it must not
        // start MainActivity then.
        if (isFinishing()) {
            return;
        }
        // On this error the splash stays on screen showing the message and never navigates on.
        if (MainActivity.copyDbError) {
            findViewById(R.id.errorMessageTextView).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.errorMessageTextView)).setText(R.string.not_enough_free_space_message);
            return;
        }
        try {
            Intent mainActivityIntent = new Intent(this, MainActivity.class);
            startActivity(mainActivityIntent);
            // Passing zero for both animations makes the switch to MainActivity appear without a
            // transition.
            overridePendingTransition(0, 0);
            finish();
        } catch (Exception ignored) {}
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        updateNotificationInstance(intent);
    }

    private void updateNotificationInstance(Intent intent) {
        if (intent.getBooleanExtra("nonUsage", false)) {
            AnalyticsModule.logger().logEvent(AnalyticsEvent.OPEN_NOT_USED_NOTIFICATION);
            // Clearing the flag means a later check of this same Intent object does not log the
            // event a second time.
            intent.putExtra("nonUsage", false);
        }
    }
}

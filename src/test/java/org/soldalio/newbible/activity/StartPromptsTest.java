/*
 * Starts the app three times as three processes and expects the rate-us dialog only on the third;
 * since the loop resets the same flags each time, only a count that outlasts init can tell the
 * launches apart.
 */
package org.soldalio.newbible.activity;

import android.app.Dialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.soldalio.newbible.TestUtil;
import org.soldalio.newbible.util.Settings;

import matthew.henry.complete.bible.commentary.R;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartPromptsTest {

    @After
    public void tearDown() {
        // Restores the first-load flag so later tests start as a first load.
        Settings.getInstance().setFirstLoad(true);
    }

    @Test
    public void theRateUsPromptShowsOnTheThirdLaunch() {
        for (int launch = 1; launch <= 3; launch++) {
            // Each launch is a new process: flags start afresh and the settings are read back.
            Settings.getInstance().setShowSplash(true);
            Settings.getInstance().setFirstLoad(true);
            Settings.getInstance().init(RuntimeEnvironment.getApplication());
            // Clears the recorded dialog so one from an earlier launch cannot pass or fail this
            // one.
            ShadowDialog.reset();
            TestUtil.startFromLauncher();
            Dialog prompt = ShadowDialog.getLatestDialog();
            if (launch < 3) {
                assertNull(prompt);
            } else {
                assertTrue(prompt.isShowing() && prompt.findViewById(R.id.rateUsView).isShown());
            }
        }
    }
}

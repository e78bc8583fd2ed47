/*
 * Taps share in the drawer, picks the dialog's other-apps option, and reads the intent the
 * activity would have started: a chooser wrapping a send intent whose text ends with the app's
 * store link.
 */
package org.soldalio.newbible.dialog;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.soldalio.newbible.TestUtil;
import org.soldalio.newbible.activity.MainActivity;

import matthew.henry.complete.bible.commentary.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShareAppDialogTest {

    @Test
    public void shareFromTheDrawerStartsAShareChooserWithTheAppsLink() {
        MainActivity main = TestUtil.startFromLauncher();
        TestUtil.clickDrawerItem(main, R.id.menuShareView);
        TestUtil.idleFor(300);

        // The dialog opened from the drawer is the latest one Robolectric recorded.
        ShadowDialog.getLatestDialog().findViewById(R.id.otherShareView).performClick();
        TestUtil.idleFor(300);

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent itself in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // endsWith lets any message come before the link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=matthew.henry.complete.bible.commentary"));
    }
}

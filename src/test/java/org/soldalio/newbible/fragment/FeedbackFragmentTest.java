/*
 * Opens the feedback screen from the drawer and taps contact. It then checks the started
 * activity's wrapped intent: a SENDTO with a bare mailto URI, one recipient, and the feedback
 * subject string.
 */
package org.soldalio.newbible.fragment;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.soldalio.newbible.TestUtil;
import org.soldalio.newbible.activity.MainActivity;

import matthew.henry.complete.bible.commentary.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeedbackFragmentTest {

    @Test
    public void contactStartsAnEmailToTheFeedbackAddressWithTheSubject() {
        MainActivity main = TestUtil.startFromLauncher();
        TestUtil.clickDrawerItem(main, R.id.menuFeedbackView);
        TestUtil.idleFor(500);

        main.findViewById(R.id.contactView).performClick();
        TestUtil.idleFor(300);

        // The started intent carries the email intent in its EXTRA_INTENT extra, as a chooser
        // does, so the checks read that inner intent.
        Intent email = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // A bare "mailto:" URI limits handlers to email apps, while the recipient and subject
        // travel as extras.
        assertEquals(Uri.parse("mailto:"), email.getData());
        assertArrayEquals(new String[]{"feedback@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(main.getString(R.string.feedback_subject), email.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}

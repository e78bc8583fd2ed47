/*
 * Checks both outcomes of the splash: with the bundled database in place it hands over to
 * MainActivity, whose first page and drawer menu are then read; with the copy blocked, no activity
 * is started and the splash shows the space message.
 */
package org.soldalio.newbible.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.soldalio.newbible.TestUtil;
import org.soldalio.newbible.service.db.DaoServiceFactory;

import java.io.File;

import matthew.henry.complete.bible.commentary.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {

    @After
    public void tearDown() {
        // copyDbError is static, so clearing it keeps one test's value from reaching the next in
        // the same JVM.
        MainActivity.copyDbError = false;
    }

    @Test
    public void theSplashHandsOverToTheFirstCommentaryPageAndTheDrawerShowsItsMenu() {
        MainActivity main = TestUtil.startFromLauncher();

        TextView title = main.findViewById(R.id.toolbar).findViewById(R.id.toolbarTitle);
        // The title is checked first, then the container's text, each with its own 30 s limit in
        // idleUntil.
        TestUtil.idleUntil(() -> title.getText().toString().equals("Genesis Intro"));
        TestUtil.idleUntil(() -> TestUtil.shownTexts(main.findViewById(R.id.container)).toString()
                .contains("This book opens the whole story."));

        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        drawer.openDrawer(GravityCompat.START, false);
        TestUtil.idleFor(500);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        String menu = TestUtil.shownTexts(main.findViewById(R.id.left_drawer)).toString();
        // The menu text is the failure message, so a failed check shows what the drawer held.
        assertTrue(menu, menu.contains(main.getString(R.string.settings_title)));
    }

    @Test
    public void aFailedCopyOfTheBundledDatabaseKeepsTheSplashOnTheSpaceMessage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dbFile = context.getDatabasePath("bible.db");
        File dir = dbFile.getParentFile();
        // Emptying the folder first lets dir.delete succeed, since a directory with files in it is
        // not removed.
        for (File file : dir.listFiles()) {
            file.delete();
        }
        // A plain file where the databases folder belongs makes the copy fail, as a full disk would.
        assertTrue(dir.delete());
        try {
            assertTrue(dir.createNewFile());
            DaoServiceFactory.getInstance().init(context);

            LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            TestUtil.idleFor(900);
            // 900 ms passes the 800 ms splash delay that TestUtil relies on, so null here means
            // the hand-over did not happen.
            assertNull(shadowOf(launch).getNextStartedActivity());
            assertEquals(context.getString(R.string.not_enough_free_space_message),
                    ((TextView) launch.findViewById(R.id.errorMessageTextView)).getText().toString());
        } finally {
            // Removing the plain file lets later tests recreate the databases folder.
            dir.delete();
        }
    }
}

/*
 * Adds, checks, redraws, copies and deletes a daily-verse set called "Gospels" that contains only
 * Matthew. Before a save succeeds, the editor refuses a blank title and then an empty book
 * selection. The built-in "Verse of the day" row must stay in place throughout, and one set must
 * remain stored at the end. The row helper finds cards by their title text among the attached rows
 * of whatever screen is shown, and returns null while a screen is not ready. That null result lets
 * the idle conditions poll it safely during transitions.
 */
package org.soldalio.newbible.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.soldalio.newbible.TestUtil;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;

import java.util.Arrays;

import matthew.henry.complete.bible.commentary.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.soldalio.newbible.TestUtil.shownFragment;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DailyVerseFragmentTest {

    @After
    public void tearDown() {
        TestUtil.setAppModeBackToBook();
    }

    @Test
    public void aSetOfOneGospelIsAddedUpdatedCopiedAndDeleted() {
        MainActivity main = TestUtil.startFromLauncher();
        TestUtil.clickDrawerItem(main, R.id.menuToBibleView);
        TestUtil.idleFor(500);
        // Waits for the daily-verse drawer item to become visible after the switch to Bible mode
        // before clicking it.
        TestUtil.idleUntil(() -> main.findViewById(R.id.menuDailyVerseView).getVisibility() == View.VISIBLE);
        TestUtil.clickDrawerItem(main, R.id.menuDailyVerseView);
        TestUtil.idleFor(500);
        TestUtil.idleUntil(() -> shownFragment(main) instanceof DailyVerseFragment
                && row(main, "Verse of the day") != null);

        // The built-in row's position is recorded so the test can later check that adding a set
        // does not move it.
        int top = row(main, "Verse of the day").getTop();
        shownFragment(main).getView().findViewById(R.id.addButton).performClick();
        TestUtil.idleUntil(() -> shownFragment(main) instanceof EditDailyVerseFragment && row(main, "Matthew") != null);
        View editor = shownFragment(main).getView();
        RecyclerView books = editor.findViewById(R.id.recyclerView);
        ((EditText) books.getChildAt(0).findViewById(R.id.inputEditText)).setText(" ");
        editor.findViewById(R.id.saveButton).performClick();
        assertEquals("Enter a title for this daily verse", ShadowToast.getTextOfLatestToast());
        ((EditText) books.getChildAt(0).findViewById(R.id.inputEditText)).setText("Gospels");
        // After the select-all toggle, the save is refused with the empty-selection message, so no
        // book is chosen at this point. Clicking Matthew afterwards gives a set that can be saved.
        books.getChildAt(0).findViewById(R.id.selectAllTextView).performClick();
        editor.findViewById(R.id.saveButton).performClick();
        assertEquals(main.getString(R.string.daily_verse_empty_select), ShadowToast.getTextOfLatestToast());
        assertTrue(shownFragment(main) instanceof EditDailyVerseFragment);

        row(main, "Matthew").performClick();
        editor.findViewById(R.id.saveButton).performClick();
        TestUtil.idleUntil(() -> shownFragment(main) instanceof DailyVerseFragment && row(main, "Gospels") != null);
        String first = reference(row(main, "Gospels"));
        // The verse is drawn at random, so the pattern accepts Matthew chapter 1 or 2, verses 1 to
        // 4.
        assertTrue(first, first.matches("Matthew [12]:[1-4]"));
        // The built-in row keeps the same top after the new set is added.
        assertEquals(top, row(main, "Verse of the day").getTop());

        // Edit shows the set's one book chosen.
        row(main, "Gospels").findViewById(R.id.editView).performClick();
        TestUtil.idleUntil(() -> shownFragment(main) instanceof EditDailyVerseFragment && row(main, "Matthew") != null);
        // Packs four values into one assertion: the title, the count "1/2" (one of two books
        // chosen), Genesis unchecked and Matthew checked.
        assertEquals(Arrays.asList("Gospels", "1/2", "false", "true"), Arrays.asList(
                ((TextView) row(main, "Matthew").getRootView().findViewById(R.id.inputEditText)).getText().toString(),
                ((TextView) row(main, "Matthew").getRootView().findViewById(R.id.selectCountTextView)).getText().toString(),
                "" + ((CheckBox) row(main, "Genesis").findViewById(R.id.selectedCheckBox)).isChecked(),
                "" + ((CheckBox) row(main, "Matthew").findViewById(R.id.selectedCheckBox)).isChecked()));
        main.onBackPressed();
        TestUtil.idleUntil(() -> shownFragment(main) instanceof DailyVerseFragment && row(main, "Gospels") != null);

        // The update draws again from the same book until another of its verses comes up.
        for (int i = 0; i < 30 && reference(row(main, "Gospels")).equals(first); i++) {
            row(main, "Gospels").findViewById(R.id.updateView).performClick();
            TestUtil.idleFor(50);
        }
        String second = reference(row(main, "Gospels"));
        assertTrue(second, second.matches("Matthew [12]:[1-4]") && !second.equals(first));

        View card = row(main, "Gospels");
        card.findViewById(R.id.copyView).performClick();
        String verse = ((TextView) card.findViewById(R.id.textTextView)).getText().toString();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied clip is the reference, a newline, then the verse text.
        assertEquals(second + "\n" + verse, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        card.findViewById(R.id.deleteView).performClick();
        TestUtil.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.idleFor(500);
        assertNull(row(main, "Gospels"));
        assertTrue(row(main, "Verse of the day") != null);
        // Only the built-in set remains among the sets read for update notifications.
        assertEquals(1, DaoServiceFactory.getInstance().getService(DailyVerseDBService.class).readAllForUpdateNotifications().size());
    }

    /** The row of the shown list whose title is the given text, or null. */
    private static View row(MainActivity main, String title) {
        // Returns null while no fragment or view exists yet, so idleUntil conditions can call this
        // during screen changes.
        Fragment fragment = shownFragment(main);
        if (fragment == null || fragment.getView() == null) {
            return null;
        }
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        // Only attached children are searched, so a row scrolled off screen is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView titleView = list.getChildAt(i).findViewById(R.id.titleTextView);
            if (titleView != null && title.equals(titleView.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String reference(View card) {
        return ((TextView) card.findViewById(R.id.chapterTextView)).getText().toString();
    }
}

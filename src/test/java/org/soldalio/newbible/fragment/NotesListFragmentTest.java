/*
 * Drives the common notes screen from the drawer. The test adds three notes, edits one so it moves
 * to the top, filters by search, deletes the match and switches to the grid layout, checking the
 * row order after each step. openNoteDialog waits for a dialog that differs from the one shown
 * before its click. saveNote fills both fields and presses Save, and shown reads each row's first
 * text. The tearDown hook restores the list layout, because the grid toggle changes Settings.
 */
package org.soldalio.newbible.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.soldalio.newbible.TestUtil;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.util.Settings;

import java.util.Arrays;
import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NotesListFragmentTest {

    @Test
    public void notesAreAddedEditedFilteredAndDeletedFromTheDrawer() {
        MainActivity main = TestUtil.startFromLauncher();
        TestUtil.clickDrawerItem(main, R.id.menuCommonNotesView);
        TestUtil.idleUntil(() -> TestUtil.shownFragment(main) instanceof NotesListFragment);
        NotesListFragment fragment = (NotesListFragment) TestUtil.shownFragment(main);
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);

        // Both fields empty: the dialog keeps Save off; a title alone is enough to save.
        AlertDialog dialog = openNoteDialog(() -> fragment.getView().findViewById(R.id.addButton).performClick());
        TestUtil.idleFor(100);
        // With both fields empty, Save stays disabled.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        saveNote(dialog, "Only a title", "");
        // A note with only a title is saved and listed by its title.
        TestUtil.idleUntil(() -> shown(list).equals(Arrays.asList("Only a title")));

        saveNote(openNoteDialog(() -> fragment.getView().findViewById(R.id.addButton).performClick()), "", "Bread and fish");
        saveNote(openNoteDialog(() -> fragment.getView().findViewById(R.id.addButton).performClick()), "", "Seed on good soil");
        // The newest note is listed first, so the three rows come in reverse order of adding.
        TestUtil.idleUntil(() -> shown(list).equals(Arrays.asList("Seed on good soil", "Bread and fish", "Only a title")));

        // An edited note is stamped anew, so it moves to the top.
        saveNote(openNoteDialog(() -> list.getChildAt(1).performClick()), "", "Five loaves and two fish");
        TestUtil.idleUntil(() -> shown(list).equals(Arrays.asList("Five loaves and two fish", "Seed on good soil", "Only a title")));

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        toolbar.getMenu().findItem(R.id.search).expandActionView();
        ((SearchView) toolbar.getMenu().findItem(R.id.search).getActionView()).setQuery("SOIL", false);
        TestUtil.idleUntil(() -> shown(list).equals(Arrays.asList("Seed on good soil")));

        list.getChildAt(0).performLongClick();
        TestUtil.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the delete, both remaining notes are listed, not an empty filtered list.
        TestUtil.idleUntil(() -> shown(list).equals(Arrays.asList("Five loaves and two fish", "Only a title")));

        toolbar.findViewById(R.id.listTypeButton).performClick();
        // The toggle swaps in a StaggeredGridLayoutManager while keeping the same order.
        TestUtil.idleUntil(() -> list.getLayoutManager() instanceof StaggeredGridLayoutManager
                && shown(list).equals(Arrays.asList("Five loaves and two fish", "Only a title")));
    }

    @After
    public void tearDown() {
        // Puts the list layout back in Settings, undoing the grid toggle made by the test.
        Settings.getInstance().setCommonNotesList(true);
    }

    private static AlertDialog openNoteDialog(Runnable click) {
        // The previous dialog is captured so the wait does not return a dialog that was already
        // latest before the click.
        Dialog before = ShadowDialog.getLatestDialog();
        click.run();
        TestUtil.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void saveNote(AlertDialog dialog, String title, String text) {
        ((EditText) dialog.findViewById(R.id.titleEditText)).setText(title);
        ((EditText) dialog.findViewById(R.id.textEditText)).setText(text);
        // The idle lets the field listeners run, so Save's enabled state reflects the new text.
        TestUtil.idleFor(100);
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The first shown text of each row (title, else text). */
    private static List<String> shown(RecyclerView list) {
        List<String> result = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            result.add(TestUtil.shownTexts(list.getChildAt(i)).get(0));
        }
        return result;
    }
}

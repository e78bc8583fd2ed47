/*
 * Checks what DaoServiceFactory.init does when the bundled asset database is newer than the
 * installed copy. Each test saves a note first. The first test lets the copy succeed and checks
 * that the note is still there and that the fresh copy is readable. The second makes the copy
 * fail, which sets the static error flag on MainActivity, and then checks that a later init with
 * the real assets still ends with only that note.
 */
package org.soldalio.newbible.service.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.model.Note;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DaoServiceFactoryTest {

    @Test
    public void aNewBundledDatabaseIsCopiedAndTheUsersNotesAreKept() {
        Context context = RuntimeEnvironment.getApplication();
        saveNoteInAnOlderInstalledCopy(context, "across the new copy");
        DaoServiceFactory.getInstance().init(context);

        assertOnlyNote("across the new copy");
        // The chapter table of the newly copied database holds two rows.
        assertEquals(2, DaoServiceFactory.getInstance().getService(ChapterDBService.class).readAll().size());
    }

    @Test
    public void aFailedCopyOfANewBundledDatabaseKeepsTheUsersNotesForTheNextStart() {
        Context context = RuntimeEnvironment.getApplication();
        saveNoteInAnOlderInstalledCopy(context, "after a failed copy");

        // Assets without the bundled database make the copy fail, as a full disk would.
        DaoServiceFactory.getInstance().init(new ContextWrapper(context) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        });
        assertTrue(MainActivity.copyDbError);
        // The flag is static, so it is cleared here to keep it from leaking into the next init or
        // into later tests.
        MainActivity.copyDbError = false;

        DaoServiceFactory.getInstance().init(context);
        assertOnlyNote("after a failed copy");
    }

    /** Saves a note, then marks the installed copy older than the bundled one (as after an app update). */
    private static void saveNoteInAnOlderInstalledCopy(Context context, String text) {
        Note note = new Note();
        note.setTitle("Kept");
        note.setText(text);
        DaoServiceFactory.getInstance().getService(NoteDBService.class).save(note);
        // Writing 0 under "assetDbVersion" in the factory's own preference file is what makes the
        // next init see the installed copy as outdated.
        context.getSharedPreferences(DaoServiceFactory.class.getName() + "_preference", Context.MODE_PRIVATE)
                .edit().putInt("assetDbVersion", 0).commit();
    }

    private static void assertOnlyNote(String text) {
        // Exactly one note must remain, so the copy may neither lose the user's note nor bring it
        // back twice.
        List<Note> kept = DaoServiceFactory.getInstance().getService(NoteDBService.class).readSortAllList();
        assertEquals(1, kept.size());
        assertEquals(text, kept.get(0).getText());
    }
}

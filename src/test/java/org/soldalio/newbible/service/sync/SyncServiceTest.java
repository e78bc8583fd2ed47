/*
 * Tests the two-way merge of notes between the local notes database and the user's node in the
 * Firebase Realtime Database. Each side is seeded with notes whose creation and sync times fall on
 * either side of the stored last-sync time. The test starts a sync, waits for the listener to
 * report that it is complete, and compares the sorted titles on both sides. tearDown clears the
 * database root, the user and the last-sync time, because these singletons outlive each test.
 */
package org.soldalio.newbible.service.sync;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.soldalio.newbible.TestUtil;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.model.User;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.NoteDBService;
import org.soldalio.newbible.service.firebase.model.NoteSync;
import org.soldalio.newbible.util.UserSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.soldalio.newbible.fragment.SynchronizationFragmentTest.noteTitles;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SyncServiceTest {

    /**
     * All note times are set relative to this last-sync time, in epoch milliseconds.
     */
    private static final long LAST_SYNC = 1500000000000L;

    @After
    public void tearDown() {
        FirebaseDatabase.getInstance().getReference().removeValue();
        UserSettings.getInstance().setUser(null);
        UserSettings.getInstance().setLastSync(0);
    }

    private static Note note(long serverId, String title, long dateCreate) {
        // The first argument is left null. The server id matches a local note to its cloud copy.
        return new Note(null, title, "", dateCreate, serverId);
    }

    private static NoteSync cloudNote(long serverId, String title, long dateCreate, long timeSync) {
        return new NoteSync(note(serverId, title, dateCreate), timeSync);
    }

    @Test
    public void notesMergeByCreationDateAndByTheLastSync() {
        User user = new User();
        user.setUid("m1");
        UserSettings.getInstance().setUser(user);
        UserSettings.getInstance().setLastSync(LAST_SYNC);
        NoteDBService notes = DaoServiceFactory.getInstance().getService(NoteDBService.class);
        // rewrite replaces the local notes. Note 1 exists on both sides and the cloud copy was
        // created later (LAST_SYNC+20 against +10), so the cloud wins. For note 2 the local copy
        // is later (+30 against +20), so the local wins. Note 3 exists only here, was created
        // after the last sync, and is kept. Note 4 exists only here, was created before the last
        // sync, and is dropped.
        notes.rewrite(Arrays.asList(
                note(1, "both, cloud newer: local", LAST_SYNC + 10),
                note(2, "both, local newer: local", LAST_SYNC + 30),
                note(3, "local only, new", LAST_SYNC + 10),
                note(4, "local only, deleted in the cloud", LAST_SYNC - 10)));
        // In the cloud, note 5 was synced after the last sync and is brought in here. Note 6 was
        // synced before it and counts as deleted locally, so it is removed.
        FirebaseDatabase.getInstance().getReference().child("matthew_henry_complete_bible_commentary/notes/m1")
                .setValue(Arrays.asList(
                        cloudNote(1, "both, cloud newer: cloud", LAST_SYNC + 20, LAST_SYNC - 5),
                        cloudNote(2, "both, local newer: cloud", LAST_SYNC + 20, LAST_SYNC - 5),
                        cloudNote(5, "cloud only, newer than the last sync", LAST_SYNC - 50, LAST_SYNC + 10),
                        cloudNote(6, "cloud only, deleted here", LAST_SYNC - 50, LAST_SYNC - 10)));
        AtomicBoolean done = new AtomicBoolean();
        SyncService.getInstance().addListener(new OnSyncListener() {
            @Override
            public void onSyncComplete() {
                done.set(true);
                // The listener removes itself so that it does not stay on the singleton and fire
                // in later tests.
                SyncService.getInstance().removeListener(this);
            }

            @Override
            public void onSyncError() {
                // If sync reports an error on the looper, throwing here fails the test.
                throw new AssertionError("sync failed");
            }
        });

        SyncService.getInstance().startSync();

        // The looper is paused, so the sync only runs while idleUntil drives it.
        TestUtil.idleUntil(done::get);
        List<String> expected = Arrays.asList("both, cloud newer: cloud", "both, local newer: local",
                "cloud only, newer than the last sync", "local only, new");
        List<String> local = new ArrayList<>();
        for (Note note : notes.readSortAllList()) {
            local.add(note.getTitle());
        }
        // Neither side promises an order, so both lists are sorted before they are compared.
        Collections.sort(local);
        assertEquals(expected, local);
        List<String> cloud = noteTitles("notes/m1");
        Collections.sort(cloud);
        assertEquals(expected, cloud);
    }
}

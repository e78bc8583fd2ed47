/*
 * Robolectric test of Google sign-in, upload of local notes and folders to the Firebase Realtime
 * Database, and Clear data on the synchronization screen. A shadow makes Play services report as
 * installed, and a broker defined in the test answers the sign-in client's service bind so the
 * sign-in flow can start. The sign-in screen's result is then handed back directly, as an account
 * built from JSON. Helpers read cloud nodes by registering a value listener and idling until the
 * first snapshot arrives. The tear-down signs out, wipes the whole database, and clears the stored
 * user and last-sync time so later tests start signed out.
 */
package org.soldalio.newbible.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.soldalio.newbible.TestUtil;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.service.db.NoteDBService;
import org.soldalio.newbible.service.firebase.model.FolderSync;
import org.soldalio.newbible.service.firebase.model.NoteSync;
import org.soldalio.newbible.util.DateUtil;
import org.soldalio.newbible.util.UserSettings;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import matthew.henry.complete.bible.commentary.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * instrumentedPackages has Robolectric instrument the Play services common package, so the shadow
 * below applies to its classes.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = SynchronizationFragmentTest.PlayServicesPresent.class,
        instrumentedPackages = "com.google.android.gms.common")
public class SynchronizationFragmentTest {

    /** The device has Google Play services: the library finds them installed and up to date. */
    @Implements(GooglePlayServicesUtilLight.class)
    public static class PlayServicesPresent {
        @Implementation
        protected static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            // SUCCESS makes the availability check pass whatever minimum version is asked for.
            return ConnectionResult.SUCCESS;
        }
    }

    /** Play services' broker answers the sign-in client's bind with its sign-in service. */
    private static void playServicesAnswerBinds() {
        // Each getService call is answered at once with success and a plain Binder tagged with the
        // sign-in service's interface descriptor, so the client's connection callback reports
        // success.
        IBinder broker = new IGmsServiceBroker.Stub() {
            @Override
            public void getService(IGmsCallbacks callbacks, GetServiceRequest request) throws android.os.RemoteException {
                Binder signInService = new Binder();
                // A null owner means only the descriptor is set; the binder carries no local
                // implementation.
                signInService.attachInterface(null, "com.google.android.gms.auth.api.signin.internal.ISignInService");
                callbacks.onPostInitComplete(ConnectionResult.SUCCESS, signInService, null);
            }
        };
        // Any bindService to this component name receives the broker as its IBinder; it must be
        // registered before the sign-in client binds.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.google.android.gms", "SignInService"), broker);
    }

    /** The Google sign-in screen's answer for an account: an ID token naming it, as Google issues. */
    private static Intent signInResult(String uid, String email, String name) throws Exception {
        // The claims are joined by plain concatenation, so the arguments must contain no quotes or
        // backslashes. They form the middle segment of a three-part token, encoded as URL-safe
        // Base64 with no padding or line wraps.
        String claims = "{\"sub\":\"" + uid + "\",\"email\":\"" + email + "\",\"name\":\"" + name + "\"}";
        String idToken = "e30." + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP) + ".c2ln";
        // The account JSON carries the id, token, email, display name and granted scopes. Its
        // expiry is the current time in seconds plus 3600, i.e. one hour ahead.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"" + uid + "\",\"tokenId\":\"" + idToken
                + "\",\"email\":\"" + email + "\",\"displayName\":\"" + name + "\",\"expirationTime\":\""
                + (System.currentTimeMillis() / 1000 + 3600) + "\",\"obfuscatedIdentifier\":\"" + uid
                + "\",\"grantedScopes\":[\"profile\",\"email\"]}");
        // The account travels in the result intent under the googleSignInAccount extra.
        return new Intent().putExtra("googleSignInAccount", account);
    }

    /** The cloud data at the path (under the app's node), read as the app reads it. */
    public static DataSnapshot cloud(String path) {
        // compareAndSet keeps only the first snapshot delivered; later deliveries to the same
        // listener leave the result unchanged.
        AtomicReference<DataSnapshot> result = new AtomicReference<>();
        // Reads are rooted at the app's node, the same node the test writes the second user's
        // notes under.
        FirebaseDatabase.getInstance().getReference().child("matthew_henry_complete_bible_commentary").child(path)
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        result.compareAndSet(null, dataSnapshot);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
        // The looper is idled until the first snapshot arrives, which also lets the database
        // deliver pending writes.
        TestUtil.idleUntil(() -> result.get() != null);
        return result.get();
    }

    public static List<String> noteTitles(String path) {
        List<String> result = new ArrayList<>();
        for (DataSnapshot child : cloud(path).getChildren()) {
            // Each child is mapped to NoteSync and its title collected, in the snapshot's child
            // order.
            result.add(child.getValue(NoteSync.class).getTitle());
        }
        return result;
    }

    @After
    public void tearDown() {
        FirebaseAuth.getInstance().signOut();
        // Removing the root value wipes every node, including the second user's notes written by
        // the test.
        FirebaseDatabase.getInstance().getReference().removeValue();
        UserSettings.getInstance().setUser(null);
        UserSettings.getInstance().setLastSync(0);
    }

    @Test
    public void signInShowsTheAccountSyncUploadsNoteAndFolderAndClearDataEmptiesTheUsersCloud() throws Exception {
        // This must run before launch, so the bind is already answered when sign-in starts.
        playServicesAnswerBinds();
        MainActivity main = TestUtil.startFromLauncher();
        Note note = new Note();
        note.setTitle("Psalm 23");
        note.setText("The Lord is my shepherd");
        DaoServiceFactory.getInstance().getService(NoteDBService.class).save(note);
        DaoServiceFactory.getInstance().getService(FolderDBService.class).saveByResult("Hope");
        // A note stored under a second user's node must survive Clear data, showing that clearing
        // only touches the signed-in account's nodes.
        FirebaseDatabase.getInstance().getReference().child("matthew_henry_complete_bible_commentary/notes/other")
                .setValue(Collections.singletonList(new NoteSync(note, 1L)));

        TestUtil.clickDrawerItem(main, R.id.menuSynchronizationView);
        TestUtil.idleFor(500);
        main.findViewById(R.id.googleView).performClick();
        TestUtil.idleFor(300);
        // The sign-in activity never runs: the intent the app started for a result is answered
        // with RESULT_OK and the built account.
        ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK,
                signInResult("u42", "ruth@example.org", "Ruth Moab"));

        TextView lastBackup = main.findViewById(R.id.lastBackupTextView);
        // A last-sync time above 0 marks the upload as done, and the label being shown marks the
        // signed-in layout.
        TestUtil.idleUntil(() -> UserSettings.getInstance().getLastSync() > 0 && lastBackup.isShown());
        List<String> shown = TestUtil.shownTexts(main.findViewById(R.id.container));
        assertTrue(shown.toString(), shown.contains("Ruth Moab") && shown.contains("ruth@example.org"));
        // The expected label is the resource string filled with the stored sync time as DateUtil
        // formats it, so both come from the same value.
        assertEquals(main.getString(R.string.synchronization_backup_last,
                DateUtil.getInstance().getSyncTime(UserSettings.getInstance().getLastSync(), main)),
                lastBackup.getText().toString());
        // Uploaded data lands under the signed-in account's id.
        assertTrue(noteTitles("notes/u42").contains("Psalm 23"));
        List<String> folders = new ArrayList<>();
        for (DataSnapshot folder : cloud("folders/u42").getChildren()) {
            folders.add(folder.getValue(FolderSync.class).getTitle());
        }
        assertTrue(folders.toString(), folders.contains("Hope"));

        main.findViewById(R.id.clearDataView).performClick();
        TestUtil.idleFor(300);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.idleUntil(() -> main.findViewById(R.id.authorizationView).isShown());
        // Each listed node of the signed-in user must read as null once the clearing has finished.
        for (String node : new String[]{"notes", "favorites", "daily_verses", "folders", "plans",
                "statistics", "text_span", "book_span"}) {
            assertNull(node, cloud(node + "/u42").getValue(Object.class));
        }
        // The second user's note is left exactly as written.
        assertEquals("[Psalm 23]", noteTitles("notes/other").toString());
    }
}

/*
 * Base for sign-in providers that finish with a Firebase credential sign-in. A subclass calls
 * signInWithCredential; Firebase completes asynchronously, then signInWithCredentialComplete
 * stores the token and reports a User, or an error, through the listener given to the constructor.
 * A static event slot is shared by every instance and subclass.
 */
package org.soldalio.newbible.service.auth;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.event.OnMainActivityResultEvent;
import org.soldalio.newbible.model.User;
import org.soldalio.newbible.util.UserSettings;

public abstract class FirebaseAuthService {

    private FirebaseAuth firebaseAuth;
    /**
     * Static, so one pending activity-result event is held across all instances; isEvent reports
     * whether one is set.
     */
    private static OnMainActivityResultEvent event;

    private OnAuthListener onAuthListener;

    public static OnMainActivityResultEvent getEvent() {
        return event;
    }

    public static void setEvent(OnMainActivityResultEvent event) {
        FirebaseAuthService.event = event;
    }

    public static boolean isEvent() {
        return event != null;
    }

    public FirebaseAuthService(OnAuthListener onAuthListener) {
        this.firebaseAuth = FirebaseAuth.getInstance();
        this.onAuthListener = onAuthListener;
    }

    /**
     * A null listener makes this and both onAuthError overloads drop the result silently.
     */
    protected void onAuthComplete(User firebaseUser) {
        if (onAuthListener == null) {
            return;
        }

        onAuthListener.onAuthComplete(firebaseUser);
    }

    protected void onAuthError(String error) {
        if (onAuthListener == null) {
            return;
        }
        onAuthListener.onAuthError(error);
    }

    protected void onAuthError(int message) {
        if (onAuthListener == null) {
            return;
        }

        onAuthListener.onAuthError(message);
    }

    protected void signInWithCredential(AuthCredential credential, String idToken) {
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(task -> signInWithCredentialComplete(task, idToken));
    }

    protected void signInWithCredentialComplete(Task task, String idToken) {
        if (!task.isSuccessful()) {
            onAuthError(R.string.error_authentication_failed);
            return;
        }
        // The token is saved before the listener hears of success, so a listener can already read
        // it from UserSettings.
        UserSettings.getInstance().setUserToken(idToken);
        onAuthComplete(UserBuilder.build(firebaseAuth.getCurrentUser()));
    }
}

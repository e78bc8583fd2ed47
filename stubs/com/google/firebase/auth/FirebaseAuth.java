/*
 * Stand-in for Firebase Authentication's FirebaseAuth, written for this project (the real SDK is not
 * served by any Maven registry). No server is asked: signInWithCredential signs in the account that
 * the Google ID token in the credential names (see FirebaseUser). The signed-in user is kept in
 * memory for the life of the process. Tasks are the real play-services-tasks ones and are completed
 * on the main thread, so their listeners run there as on Android.
 */
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Null when nobody is signed in.
     */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Decodes the credential's ID token on the main thread. A well-formed token makes its account the
     * current user and the task succeeds; a malformed one fails the task and leaves the current user
     * as it was.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        runOnMainThread(() -> {
            try {
                currentUser = FirebaseUser.fromIdToken(credential == null ? null : credential.idToken);
                source.setResult(new AuthResult());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    public void signOut() {
        currentUser = null;
    }

    /**
     * Called when an account is deleted: signs it out if it is the current one.
     */
    void onUserDeleted(FirebaseUser user) {
        FirebaseUser current = currentUser;
        if (current != null && current.getUid().equals(user.getUid())) {
            currentUser = null;
        }
    }

    static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

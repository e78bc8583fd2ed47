/*
 * Drives Google sign-in: the constructor builds a GoogleApiClient tied to the activity,
 * onGoogleClick opens the sign-in screen, and the caller must pass the activity's result to
 * onMainActivityResultEvent, which hands the Google ID token to the inherited Firebase sign-in.
 * onDestroy releases the client when the activity goes away.
 */
package org.soldalio.newbible.service.auth;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.GoogleAuthProvider;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.event.OnMainActivityResultEvent;

public class GoogleAuthService extends FirebaseAuthService {

    private GoogleApiClient mGoogleApiClient;
    private FragmentActivity activity;

    public GoogleAuthService(FragmentActivity activity, OnAuthListener onAuthListener) {
        super(onAuthListener);
        this.activity = activity;
        initGoogle();
    }


    /**
     * Requests an ID token issued for the default web client id, which the Firebase credential is
     * built from, plus email and profile.
     */
    private void initGoogle() {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(activity.getString(R.string.default_web_client_id))
                .requestEmail()
                .requestProfile()
                .build();

        // If building the client throws, the error is only logged and mGoogleApiClient stays null,
        // so onGoogleClick and onDestroy then return without doing anything.
        try {
            // Auto-manage ties the connection to the activity's lifecycle; a failed connection
            // reaches the listener as an error carrying Google's message.
            mGoogleApiClient = new GoogleApiClient.Builder(activity)
                    .enableAutoManage(activity, conn -> onAuthError(conn.getErrorMessage()))
                    .addApi(Auth.GOOGLE_SIGN_IN_API, options)
                    .build();
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
    }

    public void onGoogleClick() {
        if (mGoogleApiClient == null) return;

        // Clearing the default account while connected makes the next sign-in ask for an account
        // instead of reusing the last one.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.clearDefaultAccountAndReconnect();
        } else {
            mGoogleApiClient.connect();
        }
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        // request code for the Google sign-in result
        activity.startActivityForResult(signInIntent, 3456);
    }

    /**
     * The request code is not checked here; a null or unsuccessful result is reported as an
     * authentication failure.
     */
    public void onMainActivityResultEvent(OnMainActivityResultEvent event) {
        GoogleSignInResult googleSignInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(event.getData());
        if (googleSignInResult != null && googleSignInResult.isSuccess()) {
            firebaseAuthWithGoogle(googleSignInResult.getSignInAccount());
        } else {
            onAuthError(R.string.error_authentication_failed);
        }
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount account) {
        // A null account returns without telling the listener.
        if (account == null) return;
        // Only the ID token is used; the access token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        signInWithCredential(credential, account.getIdToken());
    }

    public void onDestroy() {

        if (mGoogleApiClient == null) return;
        mGoogleApiClient.stopAutoManage(activity);
        mGoogleApiClient.disconnect();
    }
}

/*
 * Stand-in for Firebase Authentication's GoogleAuthProvider, written for this project (the real SDK
 * is not served by any Maven registry). getCredential wraps a Google ID token; the token is checked
 * only when the credential is used (FirebaseAuth.signInWithCredential, FirebaseUser.reauthenticate).
 */
package com.google.firebase.auth;

public class GoogleAuthProvider {

    private GoogleAuthProvider() {
    }

    /**
     * The access token is not used (the app always passes null).
     */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}

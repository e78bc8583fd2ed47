/*
 * Stand-in for Firebase Authentication's AuthCredential, written for this project (the real SDK is
 * not served by any Maven registry). It only carries the Google ID token that
 * GoogleAuthProvider.getCredential was given; FirebaseAuth and FirebaseUser read it.
 */
package com.google.firebase.auth;

public class AuthCredential {

    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}

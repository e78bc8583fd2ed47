/*
 * Stand-in for Firebase Authentication's AuthResult, written for this project (the real SDK is not
 * served by any Maven registry). It is the result type of signInWithCredential's task; the app reads
 * nothing from it (it asks FirebaseAuth.getCurrentUser instead).
 */
package com.google.firebase.auth;

public class AuthResult {

    AuthResult() {
    }
}

/*
 * Stand-in for Firebase Authentication's FirebaseUser, written for this project (the real SDK is not
 * served by any Maven registry). A user is built from a Google ID token, a JWT
 * (header.payload.signature) whose base64url JSON payload holds "sub", "email", "name" and
 * "picture": uid = sub, display name = name, email = email, photo URL = picture. The signature is
 * not checked. Tasks complete on the main thread like FirebaseAuth's.
 */
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class FirebaseUser {

    private final String uid;
    private final String displayName;
    private final String email;
    private final String photoUrl;

    private FirebaseUser(String uid, String displayName, String email, String photoUrl) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    /**
     * Throws IllegalArgumentException (or a JSON error) for a token that is not three dot-separated
     * parts with a JSON payload holding a non-empty "sub".
     */
    static FirebaseUser fromIdToken(String idToken) throws Exception {
        String[] parts = idToken == null ? new String[0] : idToken.split("\\.", -1);
        if (parts.length != 3) {
            throw new IllegalArgumentException("Malformed Google ID token");
        }
        byte[] bytes = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        JSONObject payload = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        String sub = optText(payload, "sub");
        if (sub == null || sub.isEmpty()) {
            throw new IllegalArgumentException("Google ID token has no subject");
        }
        return new FirebaseUser(sub, optText(payload, "name"), optText(payload, "email"),
                optText(payload, "picture"));
    }

    private static String optText(JSONObject payload, String key) {
        return payload.isNull(key) ? null : payload.optString(key);
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Null when the token had no picture.
     */
    public Uri getPhotoUrl() {
        return photoUrl == null || photoUrl.isEmpty() ? null : Uri.parse(photoUrl);
    }

    /**
     * Succeeds when the credential's token is well formed and names this same account; otherwise the
     * task fails.
     */
    public Task<Void> reauthenticate(AuthCredential credential) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        FirebaseAuth.runOnMainThread(() -> {
            try {
                FirebaseUser other = fromIdToken(credential == null ? null : credential.idToken);
                if (!uid.equals(other.uid)) {
                    throw new IllegalArgumentException("The credential belongs to another account");
                }
                source.setResult(null);
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    /**
     * Deletes the account: if it is the signed-in one, it is signed out. Always succeeds.
     */
    public Task<Void> delete() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        FirebaseAuth.runOnMainThread(() -> {
            FirebaseAuth.getInstance().onUserDeleted(this);
            source.setResult(null);
        });
        return source.getTask();
    }
}

package org.soldalio.newbible.service.auth;

import com.google.firebase.auth.FirebaseUser;

import org.soldalio.newbible.model.User;

public class UserBuilder {

    private UserBuilder() {
    }

    /**
     * Null in gives null out. A missing photo URL becomes an empty string, never null. Google is
     * the only sign-in provider, so the user's auth type is GOOGLE.
     */
    public static User build(FirebaseUser firebaseUser) {
    	if (firebaseUser == null) return null;
        User user = new User();
        user.setUid(firebaseUser.getUid());
        user.setName(firebaseUser.getDisplayName());
        user.setEmail(firebaseUser.getEmail());
        user.setIconUrl(firebaseUser.getPhotoUrl() != null ? firebaseUser.getPhotoUrl().toString() : "");
        user.setAuthType(AuthType.GOOGLE);

        return user;
    }
}

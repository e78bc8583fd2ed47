package org.soldalio.newbible.service.auth;

import android.support.annotation.StringRes;

import org.soldalio.newbible.model.User;

/**
 * Outcome of a sign-in started through a FirebaseAuthService.
 */
public interface OnAuthListener {

    /**
     * The signed-in user; null when Firebase reports no current user after the sign-in.
     */
    void onAuthComplete(User user);

    void onAuthError(String error);

    void onAuthError(@StringRes int error);
}

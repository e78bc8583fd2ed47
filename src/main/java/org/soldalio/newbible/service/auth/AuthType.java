package org.soldalio.newbible.service.auth;

/**
 * The provider a user signed in with. Stored by name inside the Gson form of User.
 */
public enum AuthType {
    GOOGLE
}

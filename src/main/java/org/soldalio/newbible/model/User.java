/*
 * A plain bean holding one account's identity: uid, display name, email, icon URL and sign-in
 * provider, read and written only through its getters and setters; the no-argument constructor
 * leaves every field null.
 */
package org.soldalio.newbible.model;

import org.soldalio.newbible.service.auth.AuthType;

/**
 * The signed-in account, kept by UserSettings as Gson JSON. An empty uid means signed out.
 */
public class User {

    private String uid;

    private String name;

    private String email;

    private String iconUrl;

    /**
     * Saved by the enum constant's name, so renaming a constant stops stored accounts from
     * matching it.
     */
    private AuthType authType;

    public User() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public AuthType getAuthType() {
        return authType;
    }

    public void setAuthType(AuthType authType) {
        this.authType = authType;
    }
}

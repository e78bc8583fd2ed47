/*
 * Holds the signed-in user, the last sync time and a token as a singleton, and keeps them in the
 * private preferences file "UserSettings_preference", with the user stored as Gson JSON. init must
 * run first: it stores the Context and calls restore, and save, clear and getAppId all dereference
 * that Context.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.soldalio.newbible.model.User;

public class UserSettings {

    private Context context;
    private User user;
    private long lastSync;
    private String userToken;

    private UserSettings() {
    }

    public static UserSettings getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        restore();
    }

    /**
     * When no user JSON is stored, the method returns before reading lastSync and userToken, so
     * they keep their current values (0 and null on a fresh instance). When a user is stored, a
     * missing lastSync reads as -1.
     */
    private void restore() {
        SharedPreferences prefs = context.getSharedPreferences("UserSettings_preference", Context.MODE_PRIVATE);
        if (prefs == null) return;

        String json = prefs.getString("user", "");
        if (json.isEmpty()) {
            user = null;
            return;
        }
        Gson gson = new Gson();
        user = gson.fromJson(json, new TypeToken<User>() {
        }.getType());
        lastSync = prefs.getLong("lastSync", -1);
        userToken = prefs.getString("userToken", "");
    }

    /**
     * Does nothing while user is null, so a token or sync time set without a user is never
     * written. commit writes synchronously on the calling thread.
     */
    public void save() {
        if (user == null)
            return;

        SharedPreferences prefs = context.getSharedPreferences("UserSettings_preference", Context.MODE_PRIVATE);
        if (prefs == null) return;
        SharedPreferences.Editor edit = prefs.edit();
        if (edit == null) return;
        edit.putString("user", new Gson().toJson(user));
        edit.putLong("lastSync", lastSync);
        edit.putString("userToken", userToken);
        edit.commit();
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public long getLastSync() {
        return lastSync;
    }

    public void setLastSync(long lastSync) {
        this.lastSync = lastSync;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /**
     * Needs a non-null user, and a null one throws here. The User object is kept with blank fields
     * and then saved, so restore later loads a non-null, blank user.
     */
    public void clear() {
        setLastSync(0);
        user.setUid("");
        user.setName("");
        user.setEmail("");
        user.setIconUrl("");
        user.setAuthType(null);
        setUserToken("");
        save();
    }

    /**
     * For example, a package name "a.b.c" gives "a_b_c".
     */
    public String getAppId() {
        return context.getPackageName().replace(".", "_");
    }

    private static class SingletonHelper {
        private static final UserSettings INSTANCE = new UserSettings();
    }
}

/*
 * Stand-in for Firebase Realtime Database's FirebaseDatabase, written for this project (the real SDK
 * is not served by any Maven registry). It is a small working replacement with no server: one tree
 * of values per process (Gson JSON elements; beans are turned into plain trees with Gson and rebuilt
 * with Gson by DataSnapshot.getValue). Writes build a new tree along the changed path instead of
 * changing nodes in place, so snapshots handed out stay valid. Listeners are called on the main
 * thread. Removing the root (getReference().removeValue()) empties the whole tree.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    static final Gson GSON = new Gson();

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private final Object lock = new Object();
    private final List<Registration> registrations = new ArrayList<>();
    private JsonElement root = new JsonObject();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    void addListener(List<String> path, ValueEventListener listener) {
        synchronized (lock) {
            registrations.add(new Registration(path, listener));
            post(listener, path, read(root, path));
        }
    }

    void readOnce(List<String> path, ValueEventListener listener) {
        synchronized (lock) {
            post(listener, path, read(root, path));
        }
    }

    /**
     * Puts the value (null = remove) at the path, then tells every listener whose data changed.
     */
    void write(List<String> path, JsonElement value) {
        synchronized (lock) {
            JsonElement oldRoot = root;
            JsonElement newRoot = put(oldRoot, path, 0, value == null || value.isJsonNull() ? null : value);
            root = newRoot == null ? new JsonObject() : newRoot;
            for (Registration registration : registrations) {
                JsonElement before = read(oldRoot, registration.path);
                JsonElement after = read(root, registration.path);
                if (before == null ? after != null : !before.equals(after)) {
                    post(registration.listener, registration.path, after);
                }
            }
        }
    }

    private static void post(ValueEventListener listener, List<String> path, JsonElement value) {
        String key = path.isEmpty() ? null : path.get(path.size() - 1);
        DataSnapshot snapshot = new DataSnapshot(key, value);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    /**
     * The node at the path, or null if there is none. List elements are reached by their index.
     */
    private static JsonElement read(JsonElement node, List<String> path) {
        for (String segment : path) {
            if (node == null) {
                return null;
            }
            if (node.isJsonObject()) {
                node = ((JsonObject) node).get(segment);
            } else if (node.isJsonArray()) {
                int index = indexOf(segment);
                JsonArray array = (JsonArray) node;
                node = index >= 0 && index < array.size() ? array.get(index) : null;
            } else {
                return null;
            }
        }
        return node == null || node.isJsonNull() ? null : node;
    }

    /**
     * Returns a copy of node with value at path[index..]; the nodes along the path are copied, the
     * rest is shared. A list written into becomes a map keyed "0", "1", .... Nodes left empty by a
     * removal disappear, as in Firebase.
     */
    private static JsonElement put(JsonElement node, List<String> path, int index, JsonElement value) {
        if (index == path.size()) {
            return value;
        }
        JsonObject copy = new JsonObject();
        if (node != null && node.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) node).entrySet()) {
                copy.add(entry.getKey(), entry.getValue());
            }
        } else if (node != null && node.isJsonArray()) {
            JsonArray array = (JsonArray) node;
            for (int i = 0; i < array.size(); i++) {
                if (!array.get(i).isJsonNull()) {
                    copy.add(String.valueOf(i), array.get(i));
                }
            }
        }
        String key = path.get(index);
        JsonElement child = put(copy.get(key), path, index + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.add(key, child);
        }
        return copy.size() == 0 ? null : copy;
    }

    private static int indexOf(String segment) {
        try {
            return Integer.parseInt(segment);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static class Registration {
        final List<String> path;
        final ValueEventListener listener;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}

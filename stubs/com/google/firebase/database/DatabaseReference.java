/*
 * Stand-in for Firebase Realtime Database's DatabaseReference, written for this project (the real
 * SDK is not served by any Maven registry). A reference is a path into the one in-process tree kept
 * by FirebaseDatabase; writes change that tree at once.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = Collections.unmodifiableList(path);
    }

    /**
     * The path may have several '/'-separated segments; empty segments are skipped.
     */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                childPath.add(segment);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    /**
     * Replaces the node with the value (a List, Map, bean or plain value), turned into a tree with
     * Gson. Null removes the node.
     */
    public void setValue(Object value) {
        database.write(path, value == null ? null : FirebaseDatabase.GSON.toJsonTree(value));
    }

    public void removeValue() {
        database.write(path, null);
    }

    /**
     * The listener gets the current data at once (posted on the main thread) and again after each
     * change of the data at this path. It is never removed.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    /**
     * The listener gets the current data once (posted on the main thread) and is not kept.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.readOnce(path, listener);
    }
}

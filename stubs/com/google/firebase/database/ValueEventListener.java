/*
 * Stand-in for Firebase Realtime Database's ValueEventListener, written for this project (the real
 * SDK is not served by any Maven registry). onDataChange gets the data at the listened path;
 * onCancelled is never called by this in-process database.
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}

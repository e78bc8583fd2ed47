/*
 * Stand-in for Firebase Realtime Database's DatabaseError, written for this project (the real SDK is
 * not served by any Maven registry). The in-process database never fails a read, so no instance is
 * ever made; the type exists for ValueEventListener.onCancelled.
 */
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }

    public DatabaseException toException() {
        return new DatabaseException(toString());
    }
}

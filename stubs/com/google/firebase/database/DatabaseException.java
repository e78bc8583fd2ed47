/*
 * Stand-in for Firebase Realtime Database's DatabaseException, written for this project (the real SDK
 * is not served by any Maven registry): the exception that DatabaseError.toException gives.
 */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }
}

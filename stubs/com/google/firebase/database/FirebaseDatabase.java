/*
 * Stand-in for Firebase Realtime Database (not served by the registries): the tree is read from
 * the JSON file that the system property firebase.database.file names; unset, there is no data.
 */
package com.google.firebase.database;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}

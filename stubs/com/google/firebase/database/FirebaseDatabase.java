package com.google.firebase.database;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Firebase's FirebaseDatabase, which the registry does not serve: one in-memory JSON
 * tree for the process, read and written through DatabaseReference.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final JsonObject root = new JsonObject();
    /** Each listener with the path whose children it hears. */
    final Map<DatabaseReference.Listener, String> listeners = new LinkedHashMap<>();
    int lastKey;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }
}

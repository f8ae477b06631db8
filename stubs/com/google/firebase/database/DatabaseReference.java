package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Stand-in for Firebase's DatabaseReference, which the registry does not serve: a path in the
 * in-memory tree of FirebaseDatabase, whose values are the JSON Gson makes of them.
 */
public class DatabaseReference {

    /** Hears, on the main looper, each child of a path when it starts and then each one set. */
    public interface Listener {
        void onChild(String key, JsonElement value);
    }

    private static final Gson GSON = new Gson();
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String key) {
        return new DatabaseReference(database, path.isEmpty() ? key : path + "/" + key);
    }

    public DatabaseReference push() {
        // Unlike Firebase's time-ordered 20-character push IDs, keys here are "m" plus a six-digit
        // counter shared by the database, such as m000001 and then m000002.
        return child(String.format("m%06d", ++database.lastKey));
    }

    public String getKey() {
        // At the root this gives an empty string, where Firebase gives null.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Stores the value here, making the paths above as needed. */
    public void setValue(Object value) {
        String[] keys = path.split("/");
        JsonObject node = database.root;
        String above = "";
        for (int i = 0; i < keys.length; i++) {
            for (Map.Entry<Listener, String> entry : database.listeners.entrySet()) {
                if (entry.getValue().equals(above)) {
                    report(entry.getKey(), above, keys[i]);
                }
            }
            if (i == keys.length - 1) {
                // A null value is stored as JsonNull and still reported to listeners, where
                // Firebase deletes the node.
                node.add(keys[i], GSON.toJsonTree(value));
            } else {
                if (!(node.get(keys[i]) instanceof JsonObject)) {
                    node.add(keys[i], new JsonObject());
                }
                node = node.getAsJsonObject(keys[i]);
                above = above.isEmpty() ? keys[i] : above + "/" + keys[i];
            }
        }
    }

    public void addListener(Listener listener) {
        database.listeners.put(listener, path);
        JsonElement node = read(path);
        if (node instanceof JsonObject) {
            for (String key : ((JsonObject) node).keySet()) {
                report(listener, path, key);
            }
        }
    }

    public void removeListener(Listener listener) {
        database.listeners.remove(listener);
    }

    private void report(final Listener listener, final String above, final String key) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (above.equals(database.listeners.get(listener))) {
                    listener.onChild(key, read(above.isEmpty() ? key : above + "/" + key));
                }
            }
        });
    }

    private JsonElement read(String at) {
        JsonElement node = database.root;
        for (String key : at.split("/")) {
            if (!key.isEmpty()) {
                node = node instanceof JsonObject ? ((JsonObject) node).get(key) : null;
            }
        }
        return node;
    }
}

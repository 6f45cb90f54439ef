/*
 * Stand-in for Firebase Realtime Database (not served): a path in the tree that the file named by
 * the system property firebase.database.file holds.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

public class DatabaseReference {

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /**
     * Reads the value at this path now and hands it to the listener once, on the main thread.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        JsonElement value;
        try {
            value = read();
        } catch (IOException | RuntimeException e) {
            DatabaseError error = new DatabaseError(String.valueOf(e));
            main.post(() -> listener.onCancelled(error));
            return;
        }
        DataSnapshot snapshot = new DataSnapshot(value);
        main.post(() -> listener.onDataChange(snapshot));
    }

    private JsonElement read() throws IOException {
        String file = System.getProperty("firebase.database.file");
        if (file == null) {
            return null;
        }
        JsonElement node;
        try (Reader reader = new FileReader(file)) {
            node = JsonParser.parseReader(reader);
        }
        for (String key : path.split("/")) {
            if (node == null || key.isEmpty()) {
                continue;
            }
            if (node.isJsonObject()) {
                node = node.getAsJsonObject().get(key);
            } else if (node.isJsonArray() && key.matches("\\d+") && Integer.parseInt(key) < node.getAsJsonArray().size()) {
                node = node.getAsJsonArray().get(Integer.parseInt(key));
            } else {
                node = null;
            }
        }
        return node;
    }
}

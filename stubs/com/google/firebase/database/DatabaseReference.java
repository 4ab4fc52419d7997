/*
 * Stand-in for Firebase Realtime Database's DatabaseReference: a path in the tree. Writes go to the
 * log only; push makes a new time-ordered child key.
 */
package com.google.firebase.database;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class DatabaseReference {
    private static final AtomicLong PUSH_COUNTER = new AtomicLong();
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path + "/" + pathString);
    }

    public DatabaseReference push() {
        return child(Long.toString(System.currentTimeMillis(), 36) + "-" + PUSH_COUNTER.incrementAndGet());
    }

    public String getKey() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public void setValue(Object value) {
        Log.d("FirebaseDbStub", "set " + path + " = " + value);
    }

    public void updateChildren(Map<String, Object> update) {
        Log.d("FirebaseDbStub", "update " + path + " " + update);
    }
}

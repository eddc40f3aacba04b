// Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database, not served here):
// the plain value found at a path when a listener was told.
package com.google.firebase.database;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** The value turned back into the given class; null when nothing is at the path. */
    public <T> T getValue(Class<T> valueType) {
        if (value == null) return null;
        try {
            // Maps by field through Gson, while the real mapper also uses public getters and
            // setters.
            return FirebaseDatabase.GSON.fromJson(FirebaseDatabase.toJson(value), valueType);
        } catch (RuntimeException e) {
            throw new DatabaseException("Failed to convert value at " + key + " to type " + valueType.getName(), e);
        }
    }
}

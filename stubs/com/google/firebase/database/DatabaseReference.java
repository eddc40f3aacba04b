// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database, not served here):
// a path into the in-process tree of FirebaseDatabase.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> keys;

    DatabaseReference(FirebaseDatabase database, List<String> keys) {
        this.database = database;
        this.keys = keys;
    }

    /** Stores the value (an object is kept as its plain-value form); null removes what is at the path. */
    public Task<Void> setValue(Object value) {
        database.write(keys, value);
        return Tasks.forResult(null);
    }

    /** The listener hears what is at the path now, and again after every change there. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        // Lasting listeners can't be removed here, unlike with the real removeEventListener, so
        // they hear changes for the life of the process.
        database.listen(keys, listener, false);
        return listener;
    }

    /** The listener hears once what is at the path now. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(keys, listener, true);
    }
}

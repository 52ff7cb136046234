// Stand-in for the Realtime Database DatabaseReference: a location in the stand-in server's JSON tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, null, null);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, Node.join(path, Node.checked(pathString)));
    }

    public FirebaseDatabase getDatabase() {
        return database;
    }

    public Task<Void> removeValue() {
        return database.repo().write(path, null);
    }

    /**
     * Sent before returning, whereas Firebase applies the write locally and returns at once.
     */
    public Task<Void> setValue(Object value) {
        return database.repo().write(path, value);
    }

    @Override
    public String toString() {
        return database.url() + "/" + path;
    }
}

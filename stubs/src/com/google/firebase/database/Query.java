// Stand-in for the Realtime Database Query: a location, optionally ordered by a child and filtered to
// the children whose child value equals a text.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class Query {

    final FirebaseDatabase database;
    final String path;
    final String orderBy;
    final String equalTo;

    Query(FirebaseDatabase database, String path, String orderBy, String equalTo) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String path) {
        // Calling it twice replaces the order here, whereas Firebase throws when orderBy calls are
        // combined.
        return new Query(database, this.path, Node.checked(path), equalTo);
    }

    public Query equalTo(String value) {
        if (orderBy == null) {
            // Firebase allows equalTo without orderByChild, ordering by priority; this stub throws
            // instead.
            throw new IllegalArgumentException("equalTo needs orderByChild first");
        }
        return new Query(database, path, orderBy, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.repo().listen(this, listener, true);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.repo().listen(this, listener, false);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.repo().unlisten(this, listener);
    }

    DatabaseReference location() {
        return new DatabaseReference(database, path);
    }

    /** What this query sees of the value at its location. */
    Object select(Object value) {
        if (equalTo == null || !(value instanceof Map)) {
            return equalTo == null ? value : null;
        }
        Map<String, Object> kept = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            if (equalTo.equals(Node.child(entry.getValue(), orderBy))) {
                kept.put((String) entry.getKey(), entry.getValue());
            }
        }
        return kept.isEmpty() ? null : kept;
    }
}

// Stand-in for com.google.firebase.database.Query (Firebase is served by no registry here): a path of
// the in-memory database whose value listeners are told of its content now and after each change.
package com.google.firebase.database;

public class Query {
    final FirebaseDatabase database;
    final String path;

    Query(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** Children are always kept in key order, so this is the same location. */
    public Query orderByKey() {
        return new Query(database, path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(listener);
    }
}

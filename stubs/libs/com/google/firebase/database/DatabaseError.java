// Stand-in for com.google.firebase.database.DatabaseError (Firebase is served by no registry here):
// the type handed to ValueEventListener.onCancelled; the in-memory database never cancels a listener.
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}

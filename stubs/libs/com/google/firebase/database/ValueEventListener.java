// Stand-in for com.google.firebase.database.ValueEventListener (Firebase is served by no registry here).
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}

/*
 * Concrete factory whose root getter wraps a FirebaseDatabase reference in a new
 * FirebaseDatabaseRef on every access.
 */
package unnamed

import com.google.firebase.database.FirebaseDatabase

class FirebaseUserReferences(
    private val mFirebaseDatabase: FirebaseDatabase
) : FirebaseReferenceFactory() {

    override val rootNode: DatabaseRef
        get() {
            return FirebaseDatabaseRef(
                mDatabaseReference = mFirebaseDatabase.getReference("")
            )
        }
}

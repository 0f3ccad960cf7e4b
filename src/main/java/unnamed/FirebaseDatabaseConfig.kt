/*
 * Turns on disk persistence for the default Firebase Realtime Database instance.
 */
package unnamed

import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase

fun enablePersistence() {
    Firebase.database.setPersistenceEnabled(true)
}

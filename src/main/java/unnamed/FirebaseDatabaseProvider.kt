/*
 * Supplies the FirebaseDatabase of the default Firebase app to a Kodein binding that passes in a
 * DirectDI; the result comes from the Firebase KTX accessor, not from the container.
 */
package unnamed

import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import org.kodein.di.DirectDI

internal object FirebaseDatabaseProvider : (DirectDI) -> FirebaseDatabase {
    override fun invoke(binder: DirectDI): FirebaseDatabase =
        provideFirebaseDatabase(binder)

    private fun provideFirebaseDatabase(instanceBinder: DirectDI): FirebaseDatabase {
        // Reads the database through Firebase KTX, so the default FirebaseApp must already be
        // initialised when this runs.
        return Firebase.database
    }
}

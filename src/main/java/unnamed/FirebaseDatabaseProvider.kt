package unnamed

import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase

private object FirebaseDatabaseProvider : (Binder) -> FirebaseDatabase {
    override fun invoke(binder: Binder): FirebaseDatabase =
        provideFirebaseDatabase(binder)

    /**
     * The binder is ignored, and Firebase.database returns the default app's instance.
     */
    private fun provideFirebaseDatabase(instanceBinder: Binder): FirebaseDatabase {
        return Firebase.database
    }
}

package unnamed

import com.google.firebase.database.FirebaseDatabase
import org.kodein.type.generic

/**
 * Wraps the bound FirebaseDatabase in FirebaseUserReferences.
 */
private object FirebaseDatabaseSingletonFactory : (SingletonScope<Any>) -> FirebaseUserReferences {
    override fun invoke(singleton: SingletonScope<Any>): FirebaseUserReferences =
        createDatabaseHolder(singleton)

    private fun createDatabaseHolder(singleton: SingletonScope<Any>): FirebaseUserReferences {
        // Throws ClassCastException unless the scope passed in is a DiBindingScope.
        val scope = singleton as DiBindingScope
        val databaseType = generic<FirebaseDatabase>()

        val database: FirebaseDatabase = scope.binder.instance(databaseType, null)
        return FirebaseUserReferences(database)
    }

}

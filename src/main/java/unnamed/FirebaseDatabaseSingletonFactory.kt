/*
 * Builds FirebaseUserReferences for a Kodein no-arg binding by resolving the untagged
 * FirebaseDatabase binding and wrapping it, so the database comes from whatever binding the
 * container holds for that type.
 */
package unnamed

import com.google.firebase.database.FirebaseDatabase
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic

internal object FirebaseDatabaseSingletonFactory : (NoArgBindingDI<Any>) -> FirebaseUserReferences {
    override fun invoke(singleton: NoArgBindingDI<Any>): FirebaseUserReferences =
        createDatabaseHolder(singleton)

    private fun createDatabaseHolder(singleton: NoArgBindingDI<Any>): FirebaseUserReferences {
        // The cast exposes directDI and throws ClassCastException if the binding context does not
        // implement DirectDIAware.
        val scope = singleton as DirectDIAware
        val databaseType = generic<FirebaseDatabase>()

        val database: FirebaseDatabase = scope.directDI.Instance(databaseType, null)
        return FirebaseUserReferences(database)
    }

}

/*
 * Builds an HwStore for a Kodein no-arg binding from five untagged lookups: AppDatabase,
 * FirebaseReferenceFactory, Preconditions, Clock and AppSchedulers. Tokens are prepared first;
 * then instances are resolved one after another and passed positionally to the HwStore
 * constructor. A missing binding for any of the five stops construction at that lookup.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic

internal object ServiceBundleSingletonFactory : (NoArgBindingDI<Any>) -> HwStore {
    override fun invoke(singleton: NoArgBindingDI<Any>): HwStore =
        createServiceBundle(singleton)

    private fun createServiceBundle(singleton: NoArgBindingDI<Any>): HwStore {
        val scope = singleton as DirectDIAware
        val databaseType = generic<AppDatabase>()

        val firebaseReferenceType = generic<FirebaseReferenceFactory>()

        val preconditionsType = generic<Preconditions>()

        // Clock has no import, so the token names the type visible from this package, not
        // java.time.Clock.
        val clockType = generic<Clock>()

        val schedulersType = generic<AppSchedulers>()

        // Resolution order follows these lines, so a failure in the database binding is reported
        // before any later dependency is tried.
        val database: AppDatabase = scope.directDI.Instance(databaseType, null)
        val firebaseReferenceFactory: FirebaseReferenceFactory =
            scope.directDI.Instance(firebaseReferenceType, null)
        val preconditions: Preconditions = scope.directDI.Instance(preconditionsType, null)
        val clock: Clock = scope.directDI.Instance(clockType, null)
        val schedulers: AppSchedulers = scope.directDI.Instance(schedulersType, null)

        return HwStore(
            database,
            firebaseReferenceFactory,
            preconditions,
            clock,
            schedulers
        )
    }
}

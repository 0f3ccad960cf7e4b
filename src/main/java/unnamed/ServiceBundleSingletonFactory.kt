package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions
import org.kodein.type.generic

/**
 * Resolves all five dependencies before constructing HwStore, so a missing binding throws before
 * any store exists.
 */
private object ServiceBundleSingletonFactory : (SingletonScope<Any>) -> HwStore {
    override fun invoke(singleton: SingletonScope<Any>): HwStore =
        createServiceBundle(singleton)

    private fun createServiceBundle(singleton: SingletonScope<Any>): HwStore {
        // Throws ClassCastException unless the singleton scope is a DiBindingScope.
        val scope = singleton as DiBindingScope
        val databaseType = generic<AppDatabase>()

        val firebaseReferenceType = generic<FirebaseReferenceFactory>()

        val preconditionsType = generic<Preconditions>()

        val clockType = generic<Clock>()

        val schedulersType = generic<AppSchedulers>()

        val database: AppDatabase = scope.binder.instance(databaseType, null)
        val firebaseReferenceFactory: FirebaseReferenceFactory =
            scope.binder.instance(firebaseReferenceType, null)
        val preconditions: Preconditions = scope.binder.instance(preconditionsType, null)
        val clock: Clock = scope.binder.instance(clockType, null)
        val schedulers: AppSchedulers = scope.binder.instance(schedulersType, null)

        // Arguments are positional and must follow HwStore's constructor order.
        return HwStore(
            database,
            firebaseReferenceFactory,
            preconditions,
            clock,
            schedulers
        )
    }
}

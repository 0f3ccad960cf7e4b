/*
 * Creates a LaunchStore from the untagged AppDatabase, Preconditions and AppSchedulers bindings of
 * the DirectDI it receives, fetched in that order and passed straight to the constructor.
 * ServiceHolderBindingFactory in turn resolves a LaunchStore and wraps it in LaunchStoreRx.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

internal object ServiceBindingFactory : (DirectDI) -> LaunchStore {
    override fun invoke(binder: DirectDI): LaunchStore =
        createServiceBinding(binder)

    private fun createServiceBinding(binder: DirectDI): LaunchStore {
        // The cast throws ClassCastException if the binder is not DirectDIAware.
        val scope = binder as DirectDIAware
        val databaseType = generic<AppDatabase>()

        val preconditionsType = generic<Preconditions>()

        val schedulersType = generic<AppSchedulers>()

        val database: AppDatabase = scope.directDI.Instance(databaseType, null)
        val preconditions: Preconditions = scope.directDI.Instance(preconditionsType, null)
        val schedulers: AppSchedulers = scope.directDI.Instance(schedulersType, null)
        return LaunchStore(database, preconditions, schedulers)
    }
}

package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions
import org.kodein.type.generic

private object ServiceBindingFactory : (Binder) -> LaunchStore {
    override fun invoke(binder: Binder): LaunchStore =
        createServiceBinding(binder)

    private fun createServiceBinding(binder: Binder): LaunchStore {
        // The Binder must also be a DiBindingScope, or this throws ClassCastException. Lookups go
        // through its binder property.
        val scope = binder as DiBindingScope
        val databaseType = generic<AppDatabase>()

        val preconditionsType = generic<Preconditions>()

        val schedulersType = generic<AppSchedulers>()

        val database: AppDatabase = scope.binder.instance(databaseType, null)
        val preconditions: Preconditions = scope.binder.instance(preconditionsType, null)
        val schedulers: AppSchedulers = scope.binder.instance(schedulersType, null)
        // Arguments are positional: database, preconditions, schedulers.
        return LaunchStore(database, preconditions, schedulers)
    }
}

/*
 * Builds the TokenStoreImpl singleton from the app database, a logger, preconditions and
 * schedulers, each resolved untagged from the receiver's container and passed by position.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.Preconditions
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic
import org.kodein.di.bindings.NoArgBindingDI as eov

object BmuBindingFactory : (eov<*>) -> TokenStoreImpl {
    /**
     * If the receiver is not DirectDIAware, the first cast throws ClassCastException before any
     * dependency is resolved. After the cast, the receiver is smart-cast for the later lookups.
     */
    override fun invoke(`$this$singleton`: eov<*>): TokenStoreImpl {
        // Every dependency is looked up through the receiver's direct container view.
        val appDatabase: AppDatabase =
            (`$this$singleton` as DirectDIAware).directDI.Instance(generic<AppDatabase>(), null)
        val logger: Logger = (`$this$singleton`).directDI.Instance(generic<Logger>(), null)
        val preconditions: Preconditions =
            (`$this$singleton`).directDI.Instance(generic<Preconditions>(), null)
        val appSchedulers: AppSchedulers =
            (`$this$singleton`).directDI.Instance(generic<AppSchedulers>(), null)
        return TokenStoreImpl(
            appDatabase,
            logger,
            preconditions,
            appSchedulers,
        )
    }
}

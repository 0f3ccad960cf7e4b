package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.Preconditions
import org.kodein.type.generic

object BmuBindingFactory : (eov<*>) -> TokenStoreImpl {
    /**
     * Dependencies resolve in declared order, and an exception from any lookup stops construction.
     */
    override fun invoke(`$this$singleton`: eov<*>): TokenStoreImpl {
        // Every dependency is looked up through the receiver's direct container view.
        val appDatabase: AppDatabase =
            (`$this$singleton` as eoe).a().a(generic<AppDatabase>(), null)
        val logger: Logger = (`$this$singleton`).a().a(generic<Logger>(), null)
        val preconditions: Preconditions =
            (`$this$singleton`).a().a(generic<Preconditions>(), null)
        val appSchedulers: AppSchedulers =
            (`$this$singleton`).a().a(generic<AppSchedulers>(), null)
        // Argument order must match TokenStoreImpl's constructor.
        return TokenStoreImpl(
            appDatabase,
            logger,
            preconditions,
            appSchedulers,
        )
    }
}

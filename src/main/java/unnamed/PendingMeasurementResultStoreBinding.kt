package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions
import org.kodein.type.JVMTypeToken

/**
 * Kodein provider for PendingMeasurementResultStore. It looks up the database, preconditions and
 * schedulers, then passes them by position, so the argument order must match the constructor. Each
 * as cast throws if the resolved value has another type.
 */
internal object PendingMeasurementResultStoreBinding : (Binder) -> PendingMeasurementResultStore {
    override fun invoke(p1: Binder): PendingMeasurementResultStore {
      // Throws ClassCastException when the binder passed in is not also BinderAware.
      val binderAware = p1 as BinderAware
      val database = binderAware.binder.instance(
        org.kodein.type.d(
          org.kodein.type.p.a(PendingMeasurementResultStoreDatabaseRef().superType) as JVMTypeToken<AppDatabase>,
          AppDatabase::class.java
        ),
        null
      ) as AppDatabase
      val preconditions = binderAware.binder.instance(
        org.kodein.type.d(
          org.kodein.type.p.a(PendingMeasurementResultStorePreconditionsRef().superType) as JVMTypeToken<Preconditions>,
          Preconditions::class.java
        ),
        null
      ) as Preconditions
      val schedulers = binderAware.binder.instance(
        org.kodein.type.d(
          org.kodein.type.p.a(PendingMeasurementResultStoreSchedulersRef().superType) as JVMTypeToken<AppSchedulers>,
          AppSchedulers::class.java
        ),
        null
      ) as AppSchedulers
      return PendingMeasurementResultStore(
        database,
        preconditions,
        schedulers
      )
    }
}

package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions
import org.kodein.type.JVMTypeToken

/**
 * Kodein provider for PerformanceResultStore. It resolves the same three dependency types as the
 * pending-result store, each through its own Ref class. Arguments are passed by position in
 * constructor order.
 */
internal object PerformanceResultStoreBinding : (Binder) -> PerformanceResultStore {
    override fun invoke(p1: Binder): PerformanceResultStore {
      // The cast throws ClassCastException unless the binder is also BinderAware.
      val binderAware = p1 as BinderAware
      val database = binderAware.binder.instance(
        org.kodein.type.d(
          org.kodein.type.p.a(PerformanceResultStoreDatabaseRef().superType) as JVMTypeToken<AppDatabase>,
          AppDatabase::class.java
        ),
        null
      ) as AppDatabase
      val preconditions = binderAware.binder.instance(
        org.kodein.type.d(
          org.kodein.type.p.a(PerformanceResultStorePreconditionsRef().superType) as JVMTypeToken<Preconditions>,
          Preconditions::class.java
        ),
        null
      ) as Preconditions
      val schedulers = binderAware.binder.instance(
        org.kodein.type.d(
          org.kodein.type.p.a(PerformanceResultStoreSchedulersRef().superType) as JVMTypeToken<AppSchedulers>,
          AppSchedulers::class.java
        ),
        null
      ) as AppSchedulers
      return PerformanceResultStore(
        database,
        preconditions,
        schedulers
      )
    }
}

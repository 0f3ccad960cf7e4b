/*
 * Produces a PerformanceResultStore by pulling an AppDatabase, Preconditions and AppSchedulers
 * from the Kodein container. It hands them to the constructor in that order. Each type comes from
 * a dedicated TypeReference subclass whose name starts with PerformanceResultStore.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.JVMTypeToken

internal object PerformanceResultStoreBinding : (DirectDI) -> PerformanceResultStore {
    override fun invoke(p1: DirectDI): PerformanceResultStore {
      // The receiver is cast to DirectDIAware to reach directDI, and a receiver of any other kind
      // would raise ClassCastException.
      val binderAware = p1 as DirectDIAware
      // The dedicated reference still names AppDatabase, so with a null tag it matches the same
      // binding that the other stores receive.
      val database = binderAware.directDI.Instance(
        org.kodein.type.GenericJVMTypeTokenDelegate(
          org.kodein.type.typeToken(PerformanceResultStoreDatabaseRef().superType) as JVMTypeToken<AppDatabase>,
          AppDatabase::class.java
        ),
        null
      ) as AppDatabase
      val preconditions = binderAware.directDI.Instance(
        org.kodein.type.GenericJVMTypeTokenDelegate(
          org.kodein.type.typeToken(PerformanceResultStorePreconditionsRef().superType) as JVMTypeToken<Preconditions>,
          Preconditions::class.java
        ),
        null
      ) as Preconditions
      val schedulers = binderAware.directDI.Instance(
        org.kodein.type.GenericJVMTypeTokenDelegate(
          org.kodein.type.typeToken(PerformanceResultStoreSchedulersRef().superType) as JVMTypeToken<AppSchedulers>,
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

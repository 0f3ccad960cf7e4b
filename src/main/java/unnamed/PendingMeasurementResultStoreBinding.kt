/*
 * Builds a PendingMeasurementResultStore from three container lookups: the database, the
 * preconditions and the schedulers. Each is resolved with no tag, using a type token made from a
 * TypeReference subclass. The results feed the constructor in that same order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.JVMTypeToken

internal object PendingMeasurementResultStoreBinding : (DirectDI) -> PendingMeasurementResultStore {
    override fun invoke(p1: DirectDI): PendingMeasurementResultStore {
      val binderAware = p1 as DirectDIAware
      // PendingMeasurementResultStoreDatabaseRef names AppDatabase, so this resolves the same
      // untagged AppDatabase binding as any other AppDatabase reference.
      val database = binderAware.directDI.Instance(
        org.kodein.type.GenericJVMTypeTokenDelegate(
          org.kodein.type.typeToken(PendingMeasurementResultStoreDatabaseRef().superType) as JVMTypeToken<AppDatabase>,
          AppDatabase::class.java
        ),
        null
      ) as AppDatabase
      val preconditions = binderAware.directDI.Instance(
        org.kodein.type.GenericJVMTypeTokenDelegate(
          org.kodein.type.typeToken(PendingMeasurementResultStorePreconditionsRef().superType) as JVMTypeToken<Preconditions>,
          Preconditions::class.java
        ),
        null
      ) as Preconditions
      // GenericJVMTypeTokenDelegate pairs the generic type with the raw class. The unchecked cast
      // to JVMTypeToken only fixes the static type, because generic arguments are erased at
      // runtime.
      val schedulers = binderAware.directDI.Instance(
        org.kodein.type.GenericJVMTypeTokenDelegate(
          org.kodein.type.typeToken(PendingMeasurementResultStoreSchedulersRef().superType) as JVMTypeToken<AppSchedulers>,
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

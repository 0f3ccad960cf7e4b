/*
 * Assembles a PerformanceRepository. It resolves an OptionalFactory and a
 * PendingMeasurementResultStore from the Kodein container, then passes both to the constructor in
 * that order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.OptionalFactory
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.JVMTypeToken

internal object PerformanceRepositoryBinding : (DirectDI) -> PerformanceRepository {
    override fun invoke(p1: DirectDI): PerformanceRepository {
      val binderAware = p1 as DirectDIAware
      // This is an untagged lookup, and a missing OptionalFactory binding makes Kodein throw
      // before the result store is requested.
      val optionalFactory = binderAware.directDI.Instance(
        org.kodein.type.GenericJVMTypeTokenDelegate(
          org.kodein.type.typeToken(OptionalFactoryTypeRef().superType) as JVMTypeToken<OptionalFactory>,
          OptionalFactory::class.java
        ),
        null
      ) as OptionalFactory
      // If the container backs this type with PendingMeasurementResultStoreBinding, this lookup in
      // turn resolves that store's database, preconditions and schedulers before returning.
      val resultStore = binderAware.directDI.Instance(
        org.kodein.type.GenericJVMTypeTokenDelegate(
          org.kodein.type.typeToken(PendingMeasurementResultStoreTypeRef().superType) as JVMTypeToken<PendingMeasurementResultStore>,
          PendingMeasurementResultStore::class.java
        ),
        null
      ) as PendingMeasurementResultStore
      return PerformanceRepository(
        optionalFactory,
        resultStore
      )
    }
}

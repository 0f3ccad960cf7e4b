package unnamed

import com.welvevia.dynoroad.core.utils.OptionalFactory
import org.kodein.type.JVMTypeToken

/**
 * Provider for PerformanceRepository. The two lookups are independent, but the constructor call
 * takes them by position, so their order must match.
 */
internal object PerformanceRepositoryBinding : (Binder) -> PerformanceRepository {
    override fun invoke(p1: Binder): PerformanceRepository {
      // Throws ClassCastException if the binder is not BinderAware.
      val binderAware = p1 as BinderAware
      val optionalFactory = binderAware.binder.instance(
        org.kodein.type.d(
          org.kodein.type.p.a(OptionalFactoryTypeRef().superType) as JVMTypeToken<OptionalFactory>,
          OptionalFactory::class.java
        ),
        null
      ) as OptionalFactory
      val resultStore = binderAware.binder.instance(
        org.kodein.type.d(
          org.kodein.type.p.a(PendingMeasurementResultStoreTypeRef().superType) as JVMTypeToken<PendingMeasurementResultStore>,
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

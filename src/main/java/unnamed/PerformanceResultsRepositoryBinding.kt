package unnamed

import org.kodein.type.JVMTypeToken

/**
 * Wraps the resolved PerformanceResultStore. The scope must be BinderAware, or the cast below
 * throws ClassCastException.
 */
internal object PerformanceResultsRepositoryBinding : (BindingScope<*>) -> PerformanceResultsRepository {
    override fun invoke(p1: BindingScope<*>): PerformanceResultsRepository {
      val resultStore = (p1 as BinderAware).binder.instance(
        org.kodein.type.d(
          org.kodein.type.p.a(PerformanceResultStoreTypeRef().superType) as JVMTypeToken<PerformanceResultStore>,
          PerformanceResultStore::class.java
        ),
        null
      ) as PerformanceResultStore
      return PerformanceResultsRepository(
        resultStore
      )
    }
}

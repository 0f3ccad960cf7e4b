/*
 * Creates a PerformanceResultsRepository around one PerformanceResultStore, which it fetches from
 * the Kodein container by type token with a null tag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.JVMTypeToken

internal object PerformanceResultsRepositoryBinding : (NoArgBindingDI<*>) -> PerformanceResultsRepository {
    override fun invoke(p1: NoArgBindingDI<*>): PerformanceResultsRepository {
      // NoArgBindingDI is cast to DirectDIAware to reach directDI. The lookup fails with a Kodein
      // exception if no store binding exists.
      val resultStore = (p1 as DirectDIAware).directDI.Instance(
        org.kodein.type.GenericJVMTypeTokenDelegate(
          org.kodein.type.typeToken(PerformanceResultStoreTypeRef().superType) as JVMTypeToken<PerformanceResultStore>,
          PerformanceResultStore::class.java
        ),
        null
      ) as PerformanceResultStore
      return PerformanceResultsRepository(
        resultStore
      )
    }
}

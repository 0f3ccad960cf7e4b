/*
 * Kodein factory that combines a PerformanceStore and a PerformancesApi2, both resolved from
 * DirectDI, into a PerformanceResultRepository.
 */
package unnamed

import org.kodein.di.DirectDI
import org.kodein.di.instance

object StoreBinding : (DirectDI) -> PerformanceResultRepository {

    override fun invoke(binder: DirectDI): PerformanceResultRepository = with(binder) {
            PerformanceResultRepository(instance<PerformanceStore>(), instance<PerformancesApi2>())
    }
}

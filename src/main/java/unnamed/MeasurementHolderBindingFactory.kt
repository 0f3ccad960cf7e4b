/*
 * Builds a MeasurementResultRepository for a Kodein no-arg binding by resolving one untagged
 * MeasurementResultStore and wrapping it. MeasurementServiceBindingFactory can supply that store.
 */
package unnamed

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic

internal object MeasurementHolderBindingFactory : (NoArgBindingDI<Any>) -> MeasurementResultRepository {
    override fun invoke(singleton: NoArgBindingDI<Any>): MeasurementResultRepository =
        createMeasurementHolder(singleton)

    private fun createMeasurementHolder(singleton: NoArgBindingDI<Any>): MeasurementResultRepository {
        val scope = singleton as DirectDIAware
        val serviceType = generic<MeasurementResultStore>()
        // The lookup fails with Kodein's not-found error if no untagged MeasurementResultStore is
        // bound.
        val service: MeasurementResultStore = scope.directDI.Instance(serviceType, null)
        return MeasurementResultRepository(service)
    }
}

/*
 * Builds a SyncableMeasurementsViewModel from the container's untagged MeasurementRepository and
 * AppSchedulers for a Kodein provider binding.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

object DualProviderFactory : (DirectDI) -> SyncableMeasurementsViewModel {
    /**
     * The cast in the first argument smart-casts bindProvider, so the second lookup reads directDI
     * without casting again.
     */
    override fun invoke(bindProvider: DirectDI): SyncableMeasurementsViewModel = SyncableMeasurementsViewModel(
        (bindProvider as DirectDIAware).directDI.Instance(generic<MeasurementRepository>(), null),
        bindProvider.directDI.Instance(generic<AppSchedulers>(), null)
    )
}

package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import org.kodein.type.generic

object DualProviderFactory : (Binder) -> SyncableMeasurementsViewModel {
    /**
     * The second lookup needs no cast because the first `as` smart-casts bindProvider.
     */
    override fun invoke(bindProvider: Binder): SyncableMeasurementsViewModel = SyncableMeasurementsViewModel(
        (bindProvider as DiBindingScope).direct.instance(generic<MeasurementRepository>(), null),
        bindProvider.direct.instance(generic<AppSchedulers>(), null)
    )
}

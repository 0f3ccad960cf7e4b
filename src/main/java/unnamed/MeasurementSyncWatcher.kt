package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.RxUtils

class MeasurementSyncWatcher(
    measurementResultStoreFacade: MeasurementRepository,
    schedulers: AppSchedulers
) {

    private val measurementResults: sp<List<MeasurementResultModel>> = su.a(
        se.a(su.a(measurementResultStoreFacade.getAllMeasurements(), schedulers.computation), null, 1, null),
        schedulers.ui
    )

    /**
     * Only the first entry sharing localId or remoteId decides. If nothing matches, or its
     * syncStatus isn't 1, the result is false.
     */
    fun observeMeasurementSync(measurementResult: MeasurementResultModel): sp<Unit> =
        RxUtils.mapToUnit(
            sh.a(measurementResults) { syncableResults ->
                syncableResults
                    .firstOrNull { syncable ->
                        syncable.localId == measurementResult.localId || syncable.remoteId == measurementResult.remoteId
                    }?.syncStatus == 1
            }
        )

}

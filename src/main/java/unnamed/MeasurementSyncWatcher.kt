/*
 * Emits each time the latest measurement list, with repeated equal lists dropped and delivery on
 * the ui scheduler, holds the given measurement with syncStatus 1.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.RxUtils
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.distinctUntilChanged
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.observeOn
import com.badoo.reaktive.observable.Observable as sp

class MeasurementSyncWatcher(
    measurementResultStoreFacade: MeasurementRepository,
    schedulers: AppSchedulers
) {

    private val measurementResults: Observable<List<MeasurementResultModel>> = measurementResultStoreFacade.getAllMeasurements().observeOn(schedulers.computation).distinctUntilChanged().observeOn(schedulers.ui)

    fun observeMeasurementSync(measurementResult: MeasurementResultModel): sp<Unit> =
        RxUtils.mapToUnit(
            measurementResults.filter { syncableResults ->
                syncableResults
                    .firstOrNull { syncable ->
                        syncable.localId == measurementResult.localId || (measurementResult.remoteId != null && syncable.remoteId == measurementResult.remoteId)
                    }?.syncStatus == 1
            }
        )

}

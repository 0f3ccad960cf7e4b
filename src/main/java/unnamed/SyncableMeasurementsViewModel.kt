/*
 * Answers whether the given measurement ids refer only to stored measurements whose sync status
 * passes GearChecks.isSecondGear. Each checkSyncable call builds a new stream over all
 * measurements. Matching runs on the computation scheduler and the check on the UI scheduler.
 * Results are then debounced 500 ms and repeated values are dropped.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.debounce
import com.badoo.reaktive.observable.distinctUntilChanged
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.observeOn
import com.badoo.reaktive.observable.Observable as sp
import unnamed.GearChecks as MeasurementSyncStatus

class SyncableMeasurementsViewModel(measurementResultStoreFacade: MeasurementRepository, mSchedulers: AppSchedulers) {
    private var schedulers: AppSchedulers
    private var measurementResults: sp<List<MeasurementResultModel>> = measurementResultStoreFacade.getAllMeasurements()

    init {
        schedulers = mSchedulers
    }

    fun checkSyncable(measurementIds: List<Int>): sp<Boolean> {
        return measurementResults.observeOn(schedulers.computation).map { syncableMeasurements ->
                            syncableMeasurements.filter { measurementModel ->
                                measurementIds.contains(measurementModel.localId) || measurementIds.contains(measurementModel.remoteId)
                            }
                        }.observeOn(schedulers.ui).map(AllExcludedCheck::allExcluded).debounce(500L, schedulers.ui).distinctUntilChanged()
    }

    private object AllExcludedCheck {
        fun allExcluded(syncableMeasurements: List<MeasurementResultModel>): Boolean {
            // all on an empty list is true, so ids that match no stored measurement yield true.
            return syncableMeasurements.all { measurement ->
                MeasurementSyncStatus.isSecondGear(measurement.syncStatus)
            }
        }
    }
}

package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers

class SyncableMeasurementsViewModel(measurementResultStoreFacade: MeasurementRepository, mSchedulers: AppSchedulers) {
    private var schedulers: AppSchedulers
    /**
     * getAllMeasurements() is called once, at construction, and shared by every checkSyncable
     * call.
     */
    private var measurementResults: sp<List<MeasurementResultModel>> = measurementResultStoreFacade.getAllMeasurements()

    init {
        schedulers = mSchedulers
    }

    /**
     * A result is kept if either its localId or its remoteId is among measurementIds. Filtering
     * runs on the computation scheduler, and later steps run on ui.
     */
    fun checkSyncable(measurementIds: List<Int>): sp<Boolean> {
        return se.a(
            sa.a(
                sn.a(
                    su.a(
                        sn.a(su.a(measurementResults, schedulers.computation)) { syncableMeasurements ->
                            syncableMeasurements.filter { measurementModel ->
                                measurementIds.contains(measurementModel.localId()) || measurementIds.contains(measurementModel.remoteId())
                            }
                        },
                        schedulers.ui
                    ),
                    AllExcludedCheck::allExcluded
                ),
                500L, schedulers.ui
            ),
            null, 1, null
        )
    }

    private object AllExcludedCheck {
        /**
         * all() is true for an empty list, so matching no results yields true.
         */
        fun allExcluded(syncableMeasurements: List<MeasurementResultModel>): Boolean {
            return syncableMeasurements.all { measurement ->
                MeasurementSyncStatus.isSecondGear(measurement.syncStatus())
            }
        }
    }
}

package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.toUnit
import com.badoo.reaktive.observable.Observable

/**
 * The chain merges statuses from all three sources. It emits only after none is 1 for 500 ms, and
 * again each time that state returns.
 */
class CarsSource(
    carStoreFacade: CarStoreFacade,
    measurementResultStoreFacade: MeasurementResultStoreFacade,
    performanceResultStoreFacade: Registry,
    schedulers: AppSchedulers
) {
    /**
     * Emits once no car, measurement or performance result has the sync status 1 anymore.
     */
    val cars: Observable<Unit> =
        carStoreFacade.cars
            .combineWith(
                measurementResultStoreFacade.allMeasurements,
                performanceResultStoreFacade.allPerformances
            ) { carModels, measurements, performances -> Triple(carModels, measurements, performances) }
            .observeOn(schedulers.computation)
            .map { (carModels, measurements, performances) ->
                carModels.collectIds() + measurements.collectIndices() + performances.collectSlopeIds()
            }
            .map { syncableStatuses -> syncableStatuses.find { it == 1 } != null }
            .observeOn(schedulers.ui)
            .distinctUntilChanged()
            .debounce(500L, schedulers.ui)
            .filter { !it }
            .toUnit()
}

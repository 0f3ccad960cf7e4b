/*
 * Watches cars, measurements and performance results together and emits Unit once none of their
 * collected values equals 1. The three streams are combined and flattened into one list on the
 * computation scheduler, then reduced to a flag. On the UI scheduler, repeated flags are dropped
 * and a 500 ms debounce lets the state settle before only the false case passes.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.toUnit
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.combineLatest
import com.badoo.reaktive.observable.debounce
import com.badoo.reaktive.observable.distinctUntilChanged
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.observeOn
import unnamed.PerformanceStore as Registry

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
        combineLatest(
                carStoreFacade.getCars(),
                measurementResultStoreFacade.getAllMeasurements(),
                performanceResultStoreFacade.getAllPerformances()
            ) { carModels, measurements, performances -> Triple(carModels, measurements, performances) }
            .observeOn(schedulers.computation)
            .map { (carModels, measurements, performances) ->
                carModels.collectIds() + measurements.collectIds() + performances.collectIds()
            }
            .map { syncableStatuses -> syncableStatuses.find { it == 1 } != null }
            .observeOn(schedulers.ui)
            .distinctUntilChanged()
            .debounce(500L, schedulers.ui)
            .filter { !it }
            .toUnit()
}

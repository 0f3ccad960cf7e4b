/*
 * Watches the car, measurement and performance stores and emits whenever a given car, or
 * measurements with no car, have an entry whose syncStatus is 1. Each store stream hops to the
 * computation scheduler, drops a list equal to the previous one, then moves to the ui scheduler.
 * The three streams are built once per instance and shared by every observeForCar call.
 * combineLatest only emits after all three sources have emitted at least once. Each passing
 * combination goes to RxUtils.mapToUnit.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.RxUtils
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.combineLatest
import com.badoo.reaktive.observable.distinctUntilChanged
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.observeOn
import com.badoo.reaktive.observable.Observable as sp

class CarSyncStatus(
    carStoreFacade: CarDataSource,
    measurementResultStoreFacade: MeasurementRepository,
    performanceResultStoreFacade: PerformanceStore,
    schedulers: AppSchedulers
) {
    private val carModels: Observable<List<CarModel>> = carStoreFacade.getCars().observeOn(schedulers.computation).distinctUntilChanged().observeOn(schedulers.ui)

    private val measurementResults: Observable<List<MeasurementResultModel>> = measurementResultStoreFacade.getAllMeasurements().observeOn(schedulers.computation).distinctUntilChanged().observeOn(schedulers.ui)

    private val performanceResults: Observable<List<PerformanceResultModel>> = performanceResultStoreFacade.getAllPerformances().observeOn(schedulers.computation).distinctUntilChanged().observeOn(schedulers.ui)

    fun observeForCar(car: CarModel?): sp<Unit> =
        RxUtils.mapToUnit(
            combineLatest(
                    *arrayOf(carModels, measurementResults, performanceResults),
                    mapper = CombineSyncLists::combine
                ).filter { (cars, measurements, performances) ->
                if (car == null) {
                    // With a null car, only measurements whose carId is null are checked, and the
                    // cars and performances lists are ignored.
                    measurements.any { element -> element.carId == null && element.syncStatus == 1 }
                } else {
                    // If no car in the latest list matches by resolveId, carModel is null and the
                    // whole expression is false, even when results still carry that car's id.
                    val carModel = cars.firstOrNull { carModel -> resolveId(carModel) == resolveId(car) }
                    val carId = carModel?.let { resolveId(it) }
                    // Example: the car's own syncStatus is 0, but one measurement with the
                    // matching carId has syncStatus 1, so the second clause is true and the
                    // combination passes.
                    carModel?.syncStatus == 1 ||
                        carModel != null && measurements.any { element -> element.carId == carId && element.syncStatus == 1 } ||
                        carModel != null && performances.any { element -> element.carId == carModel?.let { resolveId(it) } && element.syncStatus == 1 }
                }
            }
        )

    /**
     * combine's casts are unchecked, so a wrong source order would only fail once an element is
     * read.
     */
    private object CombineSyncLists  {

        fun combine(
            values: List<List<*>>
        ): Triple<List<CarModel>, List<MeasurementResultModel>, List<PerformanceResultModel>> {

            return Triple(
                values[0] as List<CarModel>,
                values[1] as List<MeasurementResultModel>,
                values[2] as List<PerformanceResultModel>
            )

        }

    }

}

/*
 * Turns the car stream into a filtered, sorted list on the computation scheduler. Only cars that
 * have an id, pass the GearChecks sync-status test and are complete are kept.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.observeOn
import unnamed.GearChecks as CarKind

class FilteredCarStore(
    carStoreFacade: CarDataSource,
    schedulers: AppSchedulers
) {
    val carModels = carStoreFacade.getCars()
        .observeOn(schedulers.computation)
        .map { cars ->
            cars.filter { car ->
                CarModelIds.hasId(car) && CarKind.isNeutralOrSecond(car.syncStatus) && car.isComplete
            }
        }
        .map { list -> list.sortedWith(CarModelComparator()) }

    /**
     * Orders cars newest first by swapping the arguments, so a timestamp of 300 sorts before 100.
     */
    private class CarModelComparator : Comparator<CarModel> {
        override fun compare(o1: CarModel, o2: CarModel): Int {
            return compareValues(
                o2.lastMeasurementUpdatedTimestampS,
                o1.lastMeasurementUpdatedTimestampS
            )
        }
    }
}

/*
 * Turns car selections from selectCar into two streams. Each selection loads that car's
 * measurements and saves each one back to the measurement store, deleting some remotely first when
 * no car is selected. It then checks whether the car exists remotely. Cars that pass the check, or
 * skip it, reach deleteAction, which saves them to the car store; cars the check reports absent
 * make resetAction emit Unit.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.flatMapAll
import com.welvevia.dynoroad.core.utils.just
import com.welvevia.dynoroad.core.utils.mapTo
import com.welvevia.dynoroad.core.utils.mapToUnit
import com.welvevia.dynoroad.core.utils.isPresent
import com.badoo.reaktive.observable.autoConnect
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.observable.retry
import com.badoo.reaktive.observable.switchMap
import com.badoo.reaktive.subject.Subject
import com.badoo.reaktive.subject.publish.PublishSubject
import com.badoo.reaktive.observable.Observable as Flow
import unnamed.GearChecks as SyncStatus
import unnamed.MeasurementsApi2 as MeasurementSaver

class CarDeletionFlows(
    private val carStore: CarStoreFacade,
    private val carsService: CarsRepository,
    private val logger: Logger,
    private val measurementResultStore: MeasurementResultStoreFacade,
    private val measurementService: MeasurementSaver,
    private val optionalFactory: OptionalFactory
) {

    /**
     * PublishSubject holds no value, so selections made before deleteAction or resetAction has a
     * subscriber are dropped.
     */
    private val carSubject: Subject<Optional<CarModel>> = PublishSubject()
    /**
     * switchMap drops the previous selection's measurement work when a new selection arrives; an
     * empty selection passes a null id to getMeasurementsById.
     */
    private val carsFlow: Flow<Optional<CarModel>> = carSubject
        .switchMap { optionalCarModel ->
            measurementResultStore.getMeasurementsById(optionalCarModel.getOrNull()?.resolveId()).map { carMeasurements ->
                optionalCarModel to carMeasurements
            }
        }.switchMap { (optionalCarModel, carMeasurements) ->
            carMeasurements
                .flatMapAll { carMeasurement ->
                    // Without a selected car, measurements that need it are deleted remotely first
                    if (!optionalCarModel.isPresent && !SyncStatus.isNeutralOrReverse(carMeasurement.syncStatus)) {
                        // Only a successful remote deletion leads to saving locally; a false
                        // result is logged and yields Unit so the chain continues.
                        measurementService.deleteMeasurement(carMeasurement.resolveIndex())
                            .switchMap { wasDeleted ->
                                if (wasDeleted) {
                                    measurementResultStore.saveMeasurement(carMeasurement)
                                } else {
                                    logger.logInfo(
                                        "CarDeletionFlow",
                                        "failed to delete measurement[${carMeasurement.remoteId}] of virtual vehicle!"
                                    )
                                    just(Unit)
                                }
                            }
                    } else {
                        measurementResultStore.saveMeasurement(carMeasurement)
                    }
                }.mapTo(optionalCarModel)
        }

    /**
     * Empty selections and cars whose sync status is neutral or reverse get true without a remote
     * call. retry resubscribes on error, and replay(1).autoConnect lets resetFlow and deletedCars
     * share one upstream run, started by the first subscriber.
     */
    private val filteredCars: Flow<Pair<CarModel?, Boolean>> =
        carsFlow.switchMap { optionalCarModel ->
            if (optionalCarModel.isPresent && !SyncStatus.isNeutralOrReverse(optionalCarModel.get().syncStatus)) {
                val carModel = optionalCarModel.get()
                carsService.hasCar(carModel.resolveId())
                    .map { flagged -> carModel to flagged }
            } else {
                just(optionalCarModel.getOrNull() to true)
            }
        }.retry()
            .replay(1).autoConnect()

    /**
     * False comes only from hasCar, so resetAction fires only for cars that went through the
     * remote check.
     */
    private val resetFlow = filteredCars.filter { (_, flagged) -> !flagged }
        .mapToUnit()

    private val deletedCars = filteredCars.filter { (_, flagged) -> flagged }
        .map { (carModels, _) -> optionalFactory.ofNullable(carModels) }

    /**
     * Example: selectCar(null) yields (null, true), an empty Optional here, and Unit without
     * calling carStore.
     */
    private val deleteResult = deletedCars
        .switchMap { optionalCarModel ->
            optionalCarModel.mapOrElse({ carModel -> carStore.saveCar(carModel) }, {
                just(Unit)
            })
        }

    /**
     * Nothing runs unless deleteAction or resetAction is subscribed.
     */
    fun selectCar(carModel: CarModel?) {
        carSubject.onNext(optionalFactory.ofNullable(carModel))
    }

    val deleteAction = deleteResult

    val resetAction = resetFlow

    private companion object
}

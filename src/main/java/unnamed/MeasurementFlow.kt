/*
 * Sends each published measurement result either straight to storage or through a delete request
 * whose Boolean result decides whether it is stored. One shared upstream feeds two branches:
 * flagged results are saved through the repository and reported on outputMeasurements, and
 * unflagged ones are reported on unsavedOutputs.
 */
package unnamed

import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.refCount
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.observable.switchMap
import com.badoo.reaktive.subject.publish.PublishSubject
import com.badoo.reaktive.observable.*
import com.welvevia.dynoroad.core.utils.just
import com.welvevia.dynoroad.core.utils.toUnit
import unnamed.GearChecks as SyncStatus
import unnamed.MeasurementsApi2 as MeasurementsApi

/**
 * [MeasurementFlow] is responsible for
 * handling published measurement results and storing the ones flagged for saving
 */
class MeasurementFlow(
        private val mMeasurementResultStoreFacade: MeasurementRepository,
        private val mMeasurementServiceFacade: MeasurementsApi
) {

    /**
     * Results published while nothing is subscribed are lost.
     */
    private val resultSubject: PublishSubject<MeasurementResultModel> = PublishSubject()
    /**
     * replay(1).refCount() subscribes upstream once while any branch is subscribed, so
     * deleteMeasurement runs once per result for both branches, and a late subscriber gets the
     * last pair.
     */
    private val measurementsWithSaveFlag: Observable<Pair<MeasurementResultModel, Boolean>> =
            resultSubject.switchMap { measurementResult ->
                if (SyncStatus.isNeutralOrReverse(measurementResult.syncStatus)) {
                    // A neutral or reverse syncStatus gives the flag true without calling
                    // deleteMeasurement.
                    just(measurementResult to true)
                } else {
                    // The emitted Boolean becomes the flag; with switchMap, a newer publish
                    // disposes a request still pending.
                    mMeasurementServiceFacade.deleteMeasurement(resolveIndex(measurementResult))
                            .map { measurementResult to it }
                }
            }.replay(1)
                    .refCount()

    private val unsavedMeasurements = measurementsWithSaveFlag.filter { (_, saved) -> !saved }.toUnit()

    private val savedMeasurements: Observable<MeasurementResultModel> =
            measurementsWithSaveFlag.filter { (_, saved) -> saved }
                    .map { (measurementResult, _) -> measurementResult }

    /**
     * With switchMap, a newer saved result disposes a save that has not finished.
     */
    private val storedMeasurements: Observable<Unit> = savedMeasurements
            .switchMap { measurementResult -> mMeasurementResultStoreFacade.saveMeasurement(measurementResult) }

    /**
     * Returns [Observable] that propagates every time a measurement is stored
     */
    val outputMeasurements: Observable<Unit> = storedMeasurements

    /**
     * Emits every time a published measurement is not flagged for saving
     */
    val unsavedOutputs = unsavedMeasurements

    /**
     * Called to publish new output
     */
    fun publishMeasurement(measurementResult: MeasurementResultModel) {
        resultSubject.onNext(measurementResult)
    }
}

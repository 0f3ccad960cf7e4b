/*
 * Keeps the user's performance selection, car model and selector visibility in subjects, and
 * derives from them whether a submit is possible, which validation error keys to show and the data
 * for starting a run. The setters push into the subjects, and the public observables recompute
 * from them. submit pairs the latest car model with the latest selection.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.RxUtils
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.combineLatest
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.withLatestFrom
import com.badoo.reaktive.subject.behavior.BehaviorSubject
import com.badoo.reaktive.subject.publish.PublishSubject
import com.badoo.reaktive.observable.Observable as sp

class PerformanceSelectionViewModel(private val optionalFactory: OptionalFactory){

    private val visibilityFlag: BehaviorSubject<Boolean> = BehaviorSubject(false)
    private val resetSubject = PublishSubject<Unit>()
    private val carModelSubject = BehaviorSubject<Optional<CarModel>>(optionalFactory.empty())
    private val selectedPerformanceSubject = BehaviorSubject<Announceable>(PerformanceDistance.QuarterMile)

    /**
     * True only when a car model is set, the selector is shown and the selection passes isValid;
     * it starts as false because there is no car model and visibility starts false.
     */
    val canSubmit: Observable<Boolean> = combineLatest(
            carModelSubject,
            visibilityFlag,
            selectedPerformanceSubject,
            { optionalCarModel, b, selectedPerformance ->
                optionalCarModel.isPresent() && b && isValid(selectedPerformance)
            }
    )

    /**
     * Emits the message key each time an invalid custom distance is selected, such as 80 metres.
     */
    val customDistanceError: sp<String> = RxUtils.mapTo(
            selectedPerformanceSubject.filter { selectedPerformance -> selectedPerformance is PerformanceDistance.CustomDistance && !isValid(selectedPerformance) },
            "custom_distance_cannot_be_shorter_than_100_meters")

    val customSpeedError: sp<String> = RxUtils.mapTo(
            selectedPerformanceSubject.filter { selectedPerformance -> selectedPerformance is AccelerationRange.CustomRange && !isValid(selectedPerformance) },
            "custom_speed_must_be_difference_of_min_10_kmh")


    /**
     * Emits on every valid selection, including the initial QuarterMile, independently of
     * submit().
     */
    val submitEvent: sp<Unit> = RxUtils.mapToUnit(
            selectedPerformanceSubject.filter { sp ->
                when {
                    sp is PerformanceDistance.CustomDistance && !isValid(sp) -> false
                    sp is AccelerationRange.CustomRange && !isValid(sp) -> false
                    else -> true
                }
            })

    /**
     * Fires on each submit with the latest car model and selection; get() expects setCarModel to
     * have been called first.
     */
    val initDataFlow: Observable<InitPerformanceData> = resetSubject.withLatestFrom(
            carModelSubject,
            selectedPerformanceSubject,
            { _, optionalCarModel, performanceSchema ->
                InitPerformanceData(optionalCarModel.get(), performanceSchema)
            })

    fun setCarModel(carModel: CarModel) = carModelSubject.onNext(optionalFactory.of(carModel))

    fun clearCarModel() = carModelSubject.onNext(optionalFactory.empty())

    fun setPerformance(performanceSchema: Announceable) = selectedPerformanceSubject.onNext(performanceSchema)

    fun submit() = resetSubject.onNext(Unit)

    fun showSelector() = visibilityFlag.onNext(true)

    fun hideSelector() = visibilityFlag.onNext(false)

    /**
     * Custom range example: a start of 20 and a stop of 29.5 differ by 9.5 and fail, while a stop
     * of 30 passes; any start below 0.49 fails, and other selection kinds are always valid.
     */
    private fun isValid(selectedPerformance: Announceable) = when (selectedPerformance) {
        is PerformanceDistance.CustomDistance -> selectedPerformance.distanceM >= 100f
        is AccelerationRange.CustomRange -> selectedPerformance.speedStartKmh >= 0.49f && (selectedPerformance.speedStopKmh - selectedPerformance.speedStartKmh) >= 9.51f
        else -> true
    }

    data class InitPerformanceData(val carModel: CarModel, val performanceSchema: Announceable)
}

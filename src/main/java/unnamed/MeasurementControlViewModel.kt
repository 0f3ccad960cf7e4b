/*
 * Adapts a calibration measurement view model for a screen. Each property exposes one core member
 * as an Observable through RxLiveData.from, and each command method calls one core method with its
 * arguments unchanged. Only failureMessage changes the data, by prefixing the flow error with a
 * localized string. Each property relays the source named in its initializer, which can differ
 * from its own name: speedKmh relays rpmValues, and errorText relays calculateRpm. Trace a
 * property to its source before relying on what its name suggests.
 */
package unnamed

import pl.zalroto.dynoroad.R

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import io.reactivex.rxjava3.core.Observable

class MeasurementControlViewModel(
    private val coreViewModel: CalibrationMeasurementViewModel,
    private val optionalFactory: OptionalFactory,
    private val resources: Resources
) : ViewModel() {

    /**
     * No ordering, buffering or state is added here: every stream emits what RxLiveData.from
     * yields for its source, and the properties are built once, at construction.
     */
    val speedKmh: Observable<Int> = RxLiveData.from(coreViewModel.rpmValues)

    val unitLabel: Observable<String> = RxLiveData.from(coreViewModel.prepareErrorMessage)

    val unitCount: Observable<Int> = RxLiveData.from(coreViewModel.maxRpm)

    val resetEvent: Observable<Unit> = RxLiveData.from(coreViewModel.calibrationRestartStream)

    val gearIndex: Observable<Int> = RxLiveData.from(coreViewModel.durationStream)

    val statusText: Observable<String> = RxLiveData.from(coreViewModel.startMeasureError)

    val startEvent: Observable<Unit> = RxLiveData.from(coreViewModel.measureStartedSignal)

    val stopEvent: Observable<Unit> = RxLiveData.from(coreViewModel.minimalRpmReached)

    val titleText: Observable<String> = RxLiveData.from(coreViewModel.minimalRpmError)

    val confirmEvent: Observable<Unit> = RxLiveData.from(coreViewModel.accelerationStarted)

    val messageText: Observable<String> = RxLiveData.from(coreViewModel.startError)

    val cancelEvent: Observable<Unit> = RxLiveData.from(coreViewModel.startSuccess)

    val helpText: Observable<String> = RxLiveData.from(coreViewModel.accelerationError)

    val retryEvent: Observable<Unit> = RxLiveData.from(coreViewModel.decelerationFinished)

    val progressValue: Observable<Int> = RxLiveData.from(coreViewModel.decelerationRpm)

    val rpmValue: Observable<String> = RxLiveData.from(coreViewModel.decelerationError)

    val warningText: Observable<String> = RxLiveData.from(coreViewModel.decelerationStartError)

    val saveEvent: Observable<Unit> = RxLiveData.from(coreViewModel.decelerationStartDone)

    val errorText: Observable<Int> = RxLiveData.from(coreViewModel.calculateRpm)

    val closeEvent: Observable<Unit> = RxLiveData.from(coreViewModel.calculateDone)

    val torqueValue: Observable<Int> = RxLiveData.from(coreViewModel.calculateResult)

    val nextEvent: Observable<Unit> = RxLiveData.from(coreViewModel.calculateFinished)

    val backEvent: Observable<Unit> = RxLiveData.from(coreViewModel.calculateError)

    val stateValue: Observable<CalibrationMeasurementViewModel.MeasurementResult> = RxLiveData.from(coreViewModel.measureResult)

    val doneEvent: Observable<Unit> = RxLiveData.from(coreViewModel.measureFailed)

    val labelText: Observable<String> = RxLiveData.from(coreViewModel.measureErrorText)

    val finishEvent: Observable<Unit> = RxLiveData.from(coreViewModel.flowFinished)

    /**
     * resources.getString runs on every emission, and the result joins the string, ". " and the
     * cause. If the string reads "Failed" and the cause is "timeout", the screen gets "Failed.
     * timeout".
     */
    val failureMessage: Observable<String> =
            RxLiveData.from(coreViewModel.flowErrorText).map { failureCause ->
                resources.getString(R.string.dynoweb_graph_car_brav_fail) + ". " +
                        failureCause
            }

    val dismissEvent: Observable<Unit> = RxLiveData.from(coreViewModel.calibrationStarted)

    val scaleValue: Observable<Float> = RxLiveData.from(coreViewModel.gearRatioValue)

    val hintText: Observable<String> = RxLiveData.from(coreViewModel.gearRatioError)

    val pauseEvent: Observable<Unit> = RxLiveData.from(coreViewModel.proceedSignal)

    val resumeEvent: Observable<Unit> = RxLiveData.from(coreViewModel.repeatSignal)

    /**
     * This pair has the same shape, a CarModel and an Int, that selectPair passes on to
     * repeatCalibration.
     */
    val pairValue: Observable<Pair<CarModel, Int>> = RxLiveData.from(coreViewModel.repeatRequestData)

    val clearEvent: Observable<Unit> = RxLiveData.from(coreViewModel.hwReadySignal)

    val refreshEvent: Observable<Unit> = RxLiveData.from(coreViewModel.hwErrorSignal)

    /**
     * The six nullable values and the Optional go to startMeasure in this order. Null entries pass
     * through unchanged, so the core decides what a missing value means.
     */
    fun configureManual(
        first: Float?,
        second: Int?,
        third: Int?,
        fourth: Int?,
        fifth: Int?,
        sixth: Float?,
        manualNormalization: Optional<Int?>
    ) = coreViewModel.startMeasure(first, second, third, fourth, fifth, sixth, manualNormalization)

    fun selectPair(car: CarModel, index: Int) = coreViewModel.repeatCalibration(car, index)

    /**
     * Runs synchronously. It returns whatever calculateRpmFromSpeed computes from the speed and
     * the two ints, as given.
     */
    fun getIndexFor(speed: Float, first: Int, second: Int): Int {
        return coreViewModel.calculateRpmFromSpeed(speed, first, second)
    }

    /**
     * Returns the core's wheel circumference for index at once, without going through any stream.
     */
    fun getScaleFor(index: Int): Float {

        return coreViewModel.calculateWheelCircumference(index)
    }

    /**
     * The three ints go to startCalibration in the same order.
     */
    fun configureBasic(first: Int, second: Int, third: Int) = coreViewModel.startCalibration(
        first,
        second,
        third
    )

    /**
     * factor defaults to 0f and offset to null. A caller that passes only the three ints therefore
     * sends those defaults on to requestInitCarData.
     */
    fun configure(first: Int, second: Int, third: Int, factor: Float = 0f, offset: Int? = null) =
        coreViewModel.requestInitCarData(
            first,
            second,
            third,
            factor,
            offset
        )

    /**
     * Each of these three calls returns the core call's result unchanged. Nothing is remembered
     * here between them, so any guard on call order lives in the core.
     */
    fun clearMeasurement() = coreViewModel.requestReset()

    fun startMeasurement() = coreViewModel.proceed()

    fun stopMeasurement() = coreViewModel.requestStopMeasure()

    /** Device preparation for a gear-ratio calibration failed. */
    fun calibrationErrors(): Observable<String> = RxLiveData.from(coreViewModel.calibrationInitError)

    /** `stop_measure` answered after stopMeasurement. */
    fun measurementRestored(): Observable<Unit> = RxLiveData.from(coreViewModel.stopMeasureDone)

    /** Asks the screen, through resetEvent, to send the car data again. */
    fun restart() = coreViewModel.restart()
}

package unnamed

import pl.zalroto.dynoroad.R

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import io.reactivex.Observable

/**
 * Each property re-exposes one core stream as an Observable. Only failureMessage changes the
 * value. Property names do not always match their source; the adapted stream is what counts.
 */
class MeasurementControlViewModel(
    private val coreViewModel: CalibrationMeasurementViewModel,
    private val optionalFactory: OptionalFactory,
    private val resources: Resources
) : ViewModel() {

    val speedKmh: Observable<Int> = RxLiveData.adapt(coreViewModel.rpmValues)

    val unitLabel: Observable<String> = RxLiveData.adapt(coreViewModel.prepareErrorMessage)

    val unitCount: Observable<Int> = RxLiveData.adapt(coreViewModel.maxRpm)

    val resetEvent: Observable<Unit> = RxLiveData.adapt(coreViewModel.calibrationRestartStream)

    val gearIndex: Observable<Int> = RxLiveData.adapt(coreViewModel.durationStream)

    val statusText: Observable<String> = RxLiveData.adapt(coreViewModel.startMeasureError)

    val startEvent: Observable<Unit> = RxLiveData.adapt(coreViewModel.measureStartedSignal)

    val stopEvent: Observable<Unit> = RxLiveData.adapt(coreViewModel.minimalRpmReached)

    val titleText: Observable<String> = RxLiveData.adapt(coreViewModel.minimalRpmError)

    val confirmEvent: Observable<Unit> = RxLiveData.adapt(coreViewModel.accelerationStarted)

    val messageText: Observable<String> = RxLiveData.adapt(coreViewModel.startError)

    val cancelEvent: Observable<Unit> = RxLiveData.adapt(coreViewModel.startSuccess)

    val helpText: Observable<String> = RxLiveData.adapt(coreViewModel.accelerationError)

    val retryEvent: Observable<Unit> = RxLiveData.adapt(coreViewModel.decelerationFinished)

    val progressValue: Observable<Int> = RxLiveData.adapt(coreViewModel.decelerationRpm)

    val rpmValue: Observable<String> = RxLiveData.adapt(coreViewModel.decelerationError)

    val warningText: Observable<String> = RxLiveData.adapt(coreViewModel.decelerationStartError)

    val saveEvent: Observable<Unit> = RxLiveData.adapt(coreViewModel.decelerationStartDone)

    val errorText: Observable<Int> = RxLiveData.adapt(coreViewModel.calculateRpm)

    val closeEvent: Observable<Unit> = RxLiveData.adapt(coreViewModel.calculateDone)

    val torqueValue: Observable<Int> = RxLiveData.adapt(coreViewModel.calculateResult)

    val nextEvent: Observable<Unit> = RxLiveData.adapt(coreViewModel.calculateFinished)

    val backEvent: Observable<Unit> = RxLiveData.adapt(coreViewModel.calculateError)

    val stateValue: Observable<CalibrationMeasurementViewModel.MeasurementResult> = RxLiveData.adapt(coreViewModel.measureResult)

    val doneEvent: Observable<Unit> = RxLiveData.adapt(coreViewModel.measureFailed)

    val labelText: Observable<String> = RxLiveData.adapt(coreViewModel.measureErrorText)

    val finishEvent: Observable<Unit> = RxLiveData.adapt(coreViewModel.flowFinished)

    /**
     * Prefixes the cause with the localized failure text and ". ". For example, cause X becomes
     * "<failure text>. X".
     */
    val failureMessage: Observable<String> =
            RxLiveData.adapt(coreViewModel.flowErrorText).map { failureCause ->
                resources.getString(R.string.dynoweb_graph_car_brav_fail) + ". " +
                        failureCause
            }

    val dismissEvent: Observable<Unit> = RxLiveData.adapt(coreViewModel.calibrationStarted)

    val scaleValue: Observable<Float> = RxLiveData.adapt(coreViewModel.gearRatioValue)

    val hintText: Observable<String> = RxLiveData.adapt(coreViewModel.gearRatioError)

    val pauseEvent: Observable<Unit> = RxLiveData.adapt(coreViewModel.proceedSignal)

    val resumeEvent: Observable<Unit> = RxLiveData.adapt(coreViewModel.repeatSignal)

    val pairValue: Observable<Pair<CarModel, Int>> = RxLiveData.adapt(coreViewModel.repeatRequestData)

    val clearEvent: Observable<Unit> = RxLiveData.adapt(coreViewModel.hwReadySignal)

    val refreshEvent: Observable<Unit> = RxLiveData.adapt(coreViewModel.hwErrorSignal)

    /**
     * Arguments go to startMeasure in the same order. Nulls and the manualNormalization Optional
     * are passed on unchanged.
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
     * Delegates to calculateRpmFromSpeed with the arguments in the same order.
     */
    fun getIndexFor(speed: Float, first: Int, second: Int): Int {
        return coreViewModel.calculateRpmFromSpeed(speed, first, second)
    }

    fun getScaleFor(index: Int): Float {

        return coreViewModel.calculateWheelCircumference(index)
    }

    fun configureBasic(first: Int, second: Int, third: Int) = coreViewModel.startCalibration(
        first,
        second,
        third
    )

    /**
     * If omitted, factor is sent to requestInitCarData as 0f and offset as null.
     */
    fun configure(first: Int, second: Int, third: Int, factor: Float = 0f, offset: Int? = null) =
        coreViewModel.requestInitCarData(
            first,
            second,
            third,
            factor,
            offset
        )

    fun clearMeasurement() = coreViewModel.requestReset()

    /**
     * This calls proceed, not startMeasure. Only configureManual reaches startMeasure.
     */
    fun startMeasurement() = coreViewModel.proceed()

    /**
     * Maps to requestStopMeasure on the core model.
     */
    fun stopMeasurement() = coreViewModel.requestStopMeasure()
}

/*
 * Drives a device-side vehicle measurement and a gear-ratio calibration as chains of Reaktive
 * observables, with success and error streams for a screen to subscribe to. Public request methods
 * store car values in mutable fields and push parameters into PublishSubjects, and the shared
 * chains built from those subjects at construction carry each request through successive device
 * steps. Most measurement stages pass along a pair of an Optional error message and the device: an
 * empty Optional means the step passed, and the next stage subscribes to that branch through a
 * filter. Because PublishSubjects do not replay, the streams must be subscribed before a request
 * method is called, or that request is lost. The fields stopCommand, peakRpm, lastStartParams and
 * repeatRequest are shared between request methods and stream callbacks; requestReset and
 * stopMeasure cancel whichever polling last wrote stopCommand.
 */
@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")

package unnamed
import unnamed.MeasurementSettingsStoreFacade as Config
import unnamed.MeasurementSettingsStoreFacade as SettingsRepository
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.observable.merge
import com.badoo.reaktive.observable.observableOfEmpty
import com.badoo.reaktive.observable.share
import com.badoo.reaktive.observable.take
import com.badoo.reaktive.subject.Subject
import com.badoo.reaktive.subject.publish.PublishSubject
import com.welvevia.dynoroad.core.utils.fold
import kotlin.jvm.internal.Ref
import kotlin.math.PI
import kotlin.math.roundToInt

import com.badoo.reaktive.observable.map
import unnamed.HwModel as CalibrationDevice
import unnamed.ResultSettingsModel as ResultSettings
import com.welvevia.dynoroad.core.utils.isPresent
import com.welvevia.dynoroad.core.utils.isEmpty
import com.welvevia.dynoroad.core.utils.orNull
import kotlin.jvm.internal.FunctionReference
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.PollingTimer
import com.welvevia.dynoroad.core.utils.ValuePredicate

import com.badoo.reaktive.utils.handleReaktiveError
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.nowSeconds
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.base.ErrorCallback
import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.disposable.SerialDisposable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableObserver

/**
 * Stream properties are initialized in declaration order when the object is built, and they refer
 * to earlier-declared subjects and streams, so moving a stream above one it reads would give it an
 * uninitialized upstream.
 */
class CalibrationMeasurementViewModel(
    private val settingsService: SettingsService,
    val calibrator: CalibrationController,
    val commandExecutorProvider: CommandExecutorProvider,
    val commandFactory: CommandFactory,
    val conditionAwaitingExecutor: ConditionAwaitingCommandExecutor,
    private val pollingTimer: PollingTimer,
    private val itemRepository: ItemRepository,
    private val rpmRangePredicate: ValuePredicate<Pair<Int, Int>>,
    private val logger: Logger,
    private val settingsRepository: SettingsRepository,
    val optionalFactory: OptionalFactory,
    private val performanceRepository: PerformanceRepository,
    private val resultSettingsStore: ResultSettingsStoreFacade,
    private val schedulers: AppSchedulers
) {
    /**
     * Passes acceleration results that are DecelerationFoundFailure; decelerationStartDone is
     * built on this branch.
     */
    object ResultVariantAFilter : Function1<Pair<AccelerationResult, CalibrationDevice>, Boolean> {
        override fun invoke(p1: Pair<AccelerationResult, CalibrationDevice>): Boolean {
            return p1.first is AccelerationResult.DecelerationFoundFailure
        }
    }

    /**
     * Ignores its Unit input and maps every settings emission to minimalAccelerationTime. No
     * take(1) is applied here, so the stream emits for as long as getSettings does.
     */
    class MeasurementSeriesMapper(private val config: Config) : Function1<Unit, Observable<Int>> {
        override fun invoke(p1: Unit): Observable<Int> {
            return Flows.map(config.getSettings(), MeasurementSettingsEpochMapper)
        }
    }


    /**
     * Reads minimalAccelerationTime from the settings.
     */
    object MeasurementSettingsEpochMapper : Function1<MeasurementSettingsModel, Int> {
        override fun invoke(p1: MeasurementSettingsModel): Int {
            return p1.minimalAccelerationTime
        }
    }

    /**
     * The complement of ResultVariantAFilter. Chained with ResultEqualsCompleteFilter, it lets
     * only Success results through to the deceleration start.
     */
    object ResultVariantNotAFilter : Function1<Pair<AccelerationResult, CalibrationDevice>, Boolean> {
        override fun invoke(p1: Pair<AccelerationResult, CalibrationDevice>): Boolean {
            return p1.first !is AccelerationResult.DecelerationFoundFailure
        }
    }

    /**
     * Compares by equality with the Success object, so any other AccelerationResult, including
     * HwCommunicationFailed, is dropped.
     */
    object ResultEqualsCompleteFilter : Function1<Pair<AccelerationResult, CalibrationDevice>, Boolean> {
        override fun invoke(p1: Pair<AccelerationResult, CalibrationDevice>): Boolean {
            return p1.first == AccelerationResult.Success
        }
    }

    /**
     * Passes step pairs that carry a message, meaning the step failed; startMeasureError is built
     * on it.
     */
    object ErrorMessagePresentFilter : Function1<Pair<Optional<String>, CalibrationDevice>, Boolean> {
        override fun invoke(p1: Pair<Optional<String>, CalibrationDevice>): Boolean {
            return p1.first.isPresent
        }
    }

    /**
     * Passes step pairs with an empty message, meaning the step passed; both measureStartedSignal
     * and the start stage key off it.
     */
    object ErrorMessageAbsentFilter : Function1<Pair<Optional<String>, CalibrationDevice>, Boolean> {
        override fun invoke(p1: Pair<Optional<String>, CalibrationDevice>): Boolean {
            return !p1.first.isPresent
        }
    }

    /**
     * Same test as ErrorMessagePresentFilter, applied to the shared preparation stream for
     * prepareErrorMessage.
     */
    object ErrorMessagePresentFilterAlt : Function1<Pair<Optional<String>, CalibrationDevice>, Boolean> {
        override fun invoke(p1: Pair<Optional<String>, CalibrationDevice>): Boolean {
            return p1.first.isPresent
        }
    }

    /**
     * Same test as ErrorMessageAbsentFilter, applied to the preparation stream for hwReadySignal.
     */
    object ErrorMessageAbsentFilterAlt : Function1<Pair<Optional<String>, CalibrationDevice>, Boolean> {
        override fun invoke(p1: Pair<Optional<String>, CalibrationDevice>): Boolean {
            return !p1.first.isPresent
        }
    }

    /**
     * Selects the failure branch of the start stage.
     */
    object ErrorMessagePresentFilterB : Function1<Pair<Optional<String>, CalibrationDevice>, Boolean> {
        override fun invoke(p1: Pair<Optional<String>, CalibrationDevice>): Boolean {
            return p1.first.isPresent
        }
    }

    /**
     * Returns minimalDecelerationTime, not a maximal time.
     */
    object MeasurementSettingsMaximalTimeMapper : Function1<MeasurementSettingsModel, Int> {
        override fun invoke(p1: MeasurementSettingsModel): Int {
            return p1.minimalDecelerationTime
        }
    }

    /**
     * Same shape as MeasurementSeriesMapper, but emits minimalDecelerationTime for each settings
     * emission.
     */
    class MaximalTimeSeriesMapper(private val config: Config) : Function1<Unit, Observable<Int>> {
        override fun invoke(p1: Unit): Observable<Int> {
            return Flows.map(config.getSettings(), MeasurementSettingsMaximalTimeMapper)
        }
    }

    /**
     * Selects the success branch of the start stage, which leads to the minimal-rpm stage.
     */
    object ErrorMessageAbsentFilterB : Function1<Pair<Optional<String>, CalibrationDevice>, Boolean> {
        override fun invoke(p1: Pair<Optional<String>, CalibrationDevice>): Boolean {
            return !p1.first.isPresent
        }
    }

    /**
     * Selects the failure branch of the minimal-rpm stage for minimalRpmError.
     */
    object ErrorMessagePresentFilterC : Function1<Pair<Optional<String>, CalibrationDevice>, Boolean> {
        override fun invoke(p1: Pair<Optional<String>, CalibrationDevice>): Boolean {
            return p1.first.isPresent
        }
    }

    /**
     * Passes when the Optional is empty, that is, when the minimal-rpm step returned no message.
     * minimalRpmReached and the acceleration stage both hang on this branch.
     */
    object ErrorCodePresentFilter : Function1<Pair<Optional<String>, CalibrationDevice>, Boolean> {
        override fun invoke(p1: Pair<Optional<String>, CalibrationDevice>): Boolean {
            return p1.first.isEmpty
        }
    }

    /**
     * Selects the failure branch of the acceleration stage.
     */
    object ErrorMessagePresentFilterD : Function1<Pair<Optional<String>, CalibrationDevice>, Boolean> {
        override fun invoke(p1: Pair<Optional<String>, CalibrationDevice>): Boolean {
            return p1.first.isPresent
        }
    }

    /**
     * Selects the success branch of the acceleration stage; both accelerationStarted and the
     * acceleration polling use it.
     */
    object ErrorMessageAbsentFilterC : Function1<Pair<Optional<String>, CalibrationDevice>, Boolean> {
        override fun invoke(p1: Pair<Optional<String>, CalibrationDevice>): Boolean {
            return !p1.first.isPresent
        }
    }

    /**
     * Passes only GearRatioFound; gearRatioValue casts after this filter.
     */
    object SuccessResultFilter : Function1<CalibrationStatus, Boolean> {
        override fun invoke(p1: CalibrationStatus): Boolean {
            return p1 is CalibrationStatus.GearRatioFound
        }
    }

    /**
     * Passes every status other than GearRatioFound on to FailureMessageMapper.
     */
    object NonSuccessResultFilter : Function1<CalibrationStatus, Boolean> {
        override fun invoke(p1: CalibrationStatus): Boolean {
            return p1 !is CalibrationStatus.GearRatioFound
        }
    }

    /**
     * Casts to HwCommunicationFailed, so a non-GearRatioFound status of any other variant would
     * throw ClassCastException here.
     */
    object FailureMessageMapper : Function1<CalibrationStatus, String> {
        override fun invoke(p1: CalibrationStatus): String {
            return (p1 as CalibrationStatus.HwCommunicationFailed).message
        }
    }

    /**
     * Passes init results other than Success, which feeds both calibrationInitError and
     * hwErrorSignal.
     */
    object HwStatusNotReadyFilter : Function1<Pair<CalibrationDevice, InitCalibrationResult>, Boolean> {
        override fun invoke(p1: Pair<CalibrationDevice, InitCalibrationResult>): Boolean {
            return p1.second != InitCalibrationResult.Success
        }
    }

    /**
     * Casts the init result to HwCommunicationFailed. This holds because calibrationInit only
     * builds Success or HwCommunicationFailed.
     */
    object HwCommunicationFailureMapper : Function1<Pair<CalibrationDevice, InitCalibrationResult>, String> {
        override fun invoke(p1: Pair<CalibrationDevice, InitCalibrationResult>): String {
            return (p1.second as InitCalibrationResult.HwCommunicationFailed).message
        }
    }

    /**
     * Passes ready devices on to the countdown that waits for the car to move.
     */
    object HwStatusReadyFilter : Function1<Pair<CalibrationDevice, InitCalibrationResult>, Boolean> {
        override fun invoke(p1: Pair<CalibrationDevice, InitCalibrationResult>): Boolean {
            return p1.second == InitCalibrationResult.Success
        }
    }

    /**
     * Takes engineSpeedStartingPoint from the calibration settings. It is passed to
     * startCalibration and published as rpmValues.
     */
    object CalibrationSettingsCountMapper : Function1<CalibrationSettingsModel, Int> {
        override fun invoke(p1: CalibrationSettingsModel): Int {
            return p1.engineSpeedStartingPoint
        }
    }

    /**
     * Presence test on a bare Optional, without the device.
     */
    object ErrorMessagePresentCheck : Function1<Optional<String>, Boolean> {
        override fun invoke(p1: Optional<String>): Boolean {
            return p1.isPresent
        }
    }

    /**
     * Calls get(), which is only valid after a presence check has passed.
     */
    object ErrorMessageExtractor : Function1<Optional<String>, String> {
        override fun invoke(p1: Optional<String>): String {
            return p1.get()
        }
    }

    /**
     * Presence test on a bare Optional.
     */
    object ErrorMessagePresentCheckB : Function1<Optional<String>, Boolean> {
        override fun invoke(p1: Optional<String>): Boolean {
            return p1.isPresent
        }
    }

    /**
     * Presence test that ErrorMessagePresentCheckPair delegates to.
     */
    object ErrorMessagePresentCheckC : Function1<Optional<String>, Boolean> {
        override fun invoke(p1: Optional<String>): Boolean {
            return p1.isPresent
        }
    }

    /**
     * Drops the reply, firmware version and third argument, and runs the optional callback. The
     * caller of stopMeasure is therefore told only that a reply came, not what it held.
     */
    class MeasureCallbackInvoker(private val callback: (() -> Unit)?) : Function3<StopMeasure, BinaryVersion, Int?, Unit> {
        override fun invoke(p1: StopMeasure, p2: BinaryVersion, p3: Int?) {
            if (callback != null) {
                callback.invoke()
            }
        }
    }

    /**
     * The failure path of stopMeasure: the message is dropped and the same optional callback runs.
     */
    class StringCallbackInvoker(private val callback: (() -> Unit)?) : Function1<String, Unit> {
        override fun invoke(p1: String) {
            if (callback != null) {
                callback.invoke()
            }
        }
    }

    /**
     * True only when a failure with a cause reports busy. A null failure or a null cause counts as
     * not busy.
     */
    object MeasureCheckFilter : Function1<Pair<String, DynoReadResult.DynoReadFailure?>, Boolean> {
        override fun invoke(p1: Pair<String, DynoReadResult.DynoReadFailure?>): Boolean {
            return p1.second?.cause?.isBusy == true
        }
    }

    /**
     * The exact complement of MeasureCheckFilter, so null pairs pass here.
     */
    object MeasureCheckNegatedFilter : Function1<Pair<String, DynoReadResult.DynoReadFailure?>, Boolean> {
        override fun invoke(p1: Pair<String, DynoReadResult.DynoReadFailure?>): Boolean {
            return !(p1.second?.cause?.isBusy == true)
        }
    }

    /**
     * Keeps the String half of the pair.
     */
    object MeasureKeyMapper : Function1<Pair<String, DynoReadResult.DynoReadFailure?>, String> {
        override fun invoke(p1: Pair<String, DynoReadResult.DynoReadFailure?>): String {
            return p1.first
        }
    }

    /**
     * orNull turns an empty Optional into null, so both an absent read and a DynoReadFailure give
     * false.
     */
    object MeasureSuccessFilter : Function1<Optional<DynoReadResult>, Boolean> {
        override fun invoke(p1: Optional<DynoReadResult>): Boolean {
            return p1.orNull() is DynoReadResult.DynoReadSuccess
        }
    }

    /**
     * Calls get() and casts to DynoReadSuccess, so it may only follow MeasureSuccessFilter;
     * measureResult applies that filter first.
     */
    class ResultSettingsPairMapper(private val optionalGetMeasure: Optional<DynoReadResult>) : Function1<ResultSettings, Pair<ResultSettings, DynoReadResult.DynoReadSuccess>> {
        override fun invoke(p1: ResultSettings): Pair<ResultSettings, DynoReadResult.DynoReadSuccess> {
            return p1 to (optionalGetMeasure.get() as DynoReadResult.DynoReadSuccess)
        }
    }

    /**
     * peakRpm is read from the view model when this mapper runs, after get_measure, so it holds
     * whatever the last writer left there.
     */
    class SelectedDeviceResultMapper(private val measure: DynoReadResult.DynoReadSuccess, private val resultSettings: ResultSettings, private val viewModel: CalibrationMeasurementViewModel) : Function1<CalibrationDevice, MeasurementResult> {
        override fun invoke(p1: CalibrationDevice): MeasurementResult {
            return MeasurementResult(
                measure = measure,
                resultSettings = resultSettings,
                cancelledDevice = p1,
                peakRpm = viewModel.peakRpm
            )
        }
    }

    /**
     * True for an empty Optional, that is, a step without error; ErrorMessageAbsentCheckPair
     * delegates here.
     */
    object ErrorMessageAbsentCheck : Function1<Optional<String>, Boolean> {
        override fun invoke(p1: Optional<String>): Boolean {
            return !p1.isPresent
        }
    }

    /**
     * The !! throws on a null normalization; maxRpm filters out nulls before mapping.
     */
    object ResultSettingsCountMapper : Function1<ResultSettings, Int> {
        override fun invoke(p1: ResultSettings): Int {
            return p1.normalization!!
        }
    }

    /**
     * Passes every acceleration result other than Success.
     */
    object ResultNotCompleteFilter : Function1<Pair<AccelerationResult, CalibrationDevice>, Boolean> {
        override fun invoke(p1: Pair<AccelerationResult, CalibrationDevice>): Boolean {
            return p1.first != AccelerationResult.Success
        }
    }

    /**
     * Tags each result with the device, so later stages know which device to address.
     */
    class ResultDevicePairMapper(private val device: CalibrationDevice) : Function1<AccelerationResult, Pair<AccelerationResult, CalibrationDevice>> {
        override fun invoke(p1: AccelerationResult): Pair<AccelerationResult, CalibrationDevice> {
            return p1 to device
        }
    }

    /**
     * An emitter that is also a SerialDisposable. It holds the source's disposable and stops
     * forwarding events once disposed, so events arriving after completion, error or
     * unsubscription are dropped.
     */
    class ObserverSubscriber(private val observer: ObservableObserver<in AccelerationResult>) : SerialDisposable(), ObservableEmitter<AccelerationResult> {

        /**
         * Ties the resource handed over by the source to this emitter, so disposing the
         * subscription releases it.
         */
        override fun setDisposable(disposable: Disposable?) {
            set(disposable)
        }

        /**
         * Events after disposal are discarded instead of reaching the observer.
         */
        override fun onNext(result: AccelerationResult) {
            if (!isDisposed) {
                observer.onNext(result)
            }
        }

        override fun onComplete() {
            if (!isDisposed) {
                // Detach the current disposable first so it is released only after the terminal event
                val previous = replace(null)
                // dispose runs before the observer is told, so anything the observer emits back
                // during onComplete is ignored. The finally releases the detached disposable even
                // if the observer throws.
                try {
                    dispose()
                    observer.onComplete()
                } finally {
                    previous?.dispose()
                }
            }
        }

        /**
         * Mirrors onComplete: it is terminal at most once, and the held resource is released after
         * the observer has seen the error.
         */
        override fun onError(t: Throwable) {
            if (!isDisposed) {
                val previous = replace(null)
                try {
                    dispose()
                    observer.onError(t)
                } finally {
                    previous?.dispose()
                }
            }
        }
    }

    /**
     * A cold source: each subscription starts its own status polling through awaitCondition with
     * the current time as its start. Results reach the observer through the ObserverSubscriber.
     */
    class MeasurementObservable(
        private val viewModel: CalibrationMeasurementViewModel,
        private val settings: MeasurementSettingsModel,
        private val device: CalibrationDevice
    ) : Observable<AccelerationResult> {

        /**
         * onSubscribe runs before the polling starts, so the observer can dispose before any event
         * arrives.
         */
        override fun subscribe(observer: ObservableObserver<in AccelerationResult>) {
            with(ObserverSubscriber(observer)) {
                observer.onSubscribe(this)
                try {
                    // The returned cancel flag replaces viewModel.stopCommand, so requestReset and
                    // stopMeasure cancel this polling, not an earlier one.
                    viewModel.stopCommand =
                        viewModel.conditionAwaitingExecutor
                            .awaitCondition(
                                condition = AccelerationFinishedCondition(viewModel, this, nowSeconds(), settings),
                                obd = device.rawKey,
                                onStateChange = NoOpStateConsumer(),
                                onFailed = HwFailureEmitter(this)
                            )
                } catch (ex: Throwable) {
                    // A throw while starting the polling is routed through ErrorReporter to this
                    // emitter's onError, which ends the subscription.
                    handleReaktiveError(ex, ErrorReporter(this))
                }
            }
        }
    }

    /**
     * invoke casts receiver to ErrorCallback, so a receiver of any other type throws
     * ClassCastException on the first error.
     */
    class ErrorReporter(receiver: Any) : FunctionReference(1, receiver, ErrorCallback::class.java, "onError", "onError(Ljava/lang/Throwable;)V", 0), Function1<Throwable, Unit> {
        /**
         * Invoked by handleReaktiveError with the exception it caught.
         */
        override fun invoke(p1: Throwable) {
            (receiver as ErrorCallback).onError(p1)
        }
    }

    /**
     * Highest vehicle speed (km/h) seen in the current run, the result's maximum speed; reset to 0 when a
     * measurement starts.
     */
    var peakRpm: Int = 0

    /**
     * Cancel handle of the status polling that waits for the current run to end.
     */
    @set:JvmName("assignStopCommand")
    var stopCommand: ConditionAwaitingCommandExecutor.CancelFlag? = null

    /**
     * The property setter is renamed through JvmName, so this explicit setStopCommand can exist
     * beside it without a clashing JVM signature. Both only assign the field.
     */
    fun setStopCommand(command: ConditionAwaitingCommandExecutor.CancelFlag?) {
        stopCommand = command
    }

    /**
     * Outcome of one calibration round in measureStart: Success when the countdown reaches 0 with
     * no failure recorded, otherwise the failure from the polling.
     */
    sealed class MeasurementFlowResult {
        object Success : MeasurementFlowResult()
        data class HwCommunicationFailed(val cause: String) : MeasurementFlowResult()
    }

    /**
     * Proceed is used when no repeatCalibration request is pending as a result arrives.
     */
    sealed class MeasurementRepeatResult {
        object Proceed : MeasurementRepeatResult()
        data class Repeat(val carModel: CarModel, val count: Int) : MeasurementRepeatResult()
    }

    /**
     * Built in startMeasure: command holds the manual normalization, startPoint the temperature
     * and endPoint the pressure. Type is Manual when that Optional is present.
     */
    data class MeasurementStartParams(
        val type: MeasurementType,
        val command: Optional<Int?>,
        val startPoint: Int?,
        val endPoint: Float?
    ) {
        enum class MeasurementType { Auto, Manual }
    }

    data class CalibrationStartParams(val type: CalibrationType) {
        enum class CalibrationType { Auto, Manual }
    }

    /**
     * Built by SelectedDeviceResultMapper from the successful read, the result settings read at
     * that moment, the device and the current peakRpm.
     */
    data class MeasurementResult(
        val measure: DynoReadResult.DynoReadSuccess,
        val resultSettings: ResultSettings,
        val cancelledDevice: CalibrationDevice,
        val peakRpm: Int
    )

    // ---------------------------------------------------------------------------------------------
    // Car data, device steps and the streams of the calibration and measurement runs.

    /**
     * Car data sent with `car_data`: mass (kg) and wheel diameter (mm) in the first two slots,
     * then the drive type, the gear ratio (0 while the ratio is still to be calibrated) and the gear
     * number (null: the calibration settings' default gear).
     */
    data class InitCarDataInput(
        val startRpm: Int,
        val endRpm: Int,
        val gear: Int,
        val gearRatio: Float,
        val peakRpm: Int?
    )

    /** Outcome of the wait before a calibration round. */
    sealed class CarDataResult {
        object Success : CarDataResult()
        data class HwCommunicationFailed(val cause: String) : CarDataResult()
    }

    /** `car_data` reply of the preparation: an empty Optional when the device took the data. */
    class CarDataRerunCallback(private val emitter: ObservableEmitter<Optional<String>>, private val optionalFactory: OptionalFactory) :
        Function3<CarDataResponse, BinaryVersion, Int?, Unit> {
        /**
         * A non-success reply becomes the message "CarData(<retCode>)". One item then completion
         * means the downstream flatMap gets exactly one outcome per command.
         */
        override fun invoke(p1: CarDataResponse, p2: BinaryVersion, p3: Int?) {
            emitter.onNext(if (p1.isSuccess()) optionalFactory.empty() else optionalFactory.of("CarData(${p1.retCode})"))
            emitter.onComplete()
        }
    }

    /** A failed command: its message, present, then completion. */
    class ErrorMessageEmitter(private val emitter: ObservableEmitter<Optional<String>>, private val optionalFactory: OptionalFactory) :
        Function1<String, Unit> {
        /**
         * Passes the failure text on as the message, then completes.
         */
        override fun invoke(p1: String) {
            emitter.onNext(optionalFactory.of(p1))
            emitter.onComplete()
        }
    }

    /** `car_data` reply of a measurement run. */
    class CarDataCallback(
        private val viewModel: CalibrationMeasurementViewModel,
        private val emitter: ObservableEmitter<Optional<String>>,
        private val optionalFactory: OptionalFactory
    ) : Function3<CarDataResponse, BinaryVersion, Int?, Unit> {
        /**
         * Same outcome as CarDataRerunCallback: an empty Optional on success, otherwise
         * "CarData(<retCode>)".
         */
        override fun invoke(p1: CarDataResponse, p2: BinaryVersion, p3: Int?) {
            emitter.onNext(if (p1.isSuccess()) optionalFactory.empty() else optionalFactory.of("CarData(${p1.retCode})"))
            emitter.onComplete()
        }
    }

    class CarDataFailure(private val emitter: ObservableEmitter<Optional<String>>, private val optionalFactory: OptionalFactory) :
        Function1<String, Unit> {
        /**
         * Command failure during a measurement run: the text becomes the message.
         */
        override fun invoke(p1: String) {
            emitter.onNext(optionalFactory.of(p1))
            emitter.onComplete()
        }
    }

    /** `get_measure` reply, success or device failure, wrapped. */
    class GetMeasureCallback(private val emitter: ObservableEmitter<Optional<DynoReadResult>>, private val optionalFactory: OptionalFactory) :
        Function3<DynoReadResult, BinaryVersion, Int?, Unit> {
        /**
         * Wraps any reply, DynoReadFailure included, as present; MeasureSuccessFilter later
         * separates success from failure.
         */
        override fun invoke(p1: DynoReadResult, p2: BinaryVersion, p3: Int?) {
            emitter.onNext(optionalFactory.of(p1))
            emitter.onComplete()
        }
    }

    /** No reply to `get_measure`: an empty Optional. */
    class GetMeasureEmitter(private val emitter: ObservableEmitter<Optional<DynoReadResult>>, private val optionalFactory: OptionalFactory) :
        Function1<String, Unit> {
        /**
         * The failure text is dropped. The empty Optional later yields the fixed text "GetMeasure
         * failed" in measureErrorText.
         */
        override fun invoke(p1: String) {
            emitter.onNext(optionalFactory.empty())
            emitter.onComplete()
        }
    }

    /** `stop_measure` done: the firmware version the reply came with. */
    class StopMeasureCallback(private val emitter: ObservableEmitter<Optional<BinaryVersion>>, private val optionalFactory: OptionalFactory) :
        Function3<StopMeasure, BinaryVersion, Int?, Unit> {
        /**
         * Ignores the StopMeasure content and keeps only the version that arrived with it.
         */
        override fun invoke(p1: StopMeasure, p2: BinaryVersion, p3: Int?) {
            emitter.onNext(optionalFactory.of(p2))
            emitter.onComplete()
        }
    }

    class VersionEmitter(private val emitter: ObservableEmitter<Optional<BinaryVersion>>, private val optionalFactory: OptionalFactory) :
        Function1<String, Unit> {
        /**
         * A failed stop_measure gives an empty Optional; the failure text is dropped.
         */
        override fun invoke(p1: String) {
            emitter.onNext(optionalFactory.empty())
            emitter.onComplete()
        }
    }

    /**
     * The car values below are written by the request methods before they push a request, so
     * stream code reading them through the getters sees the values of that request.
     */
    private var transmission = 0
    private var wheelDiameterMm = 0
    private var massKg = 0
    private var gearRatio = 0f
    /**
     * Parameters of the latest startMeasure, replayed by proceed and cleared by requestReset.
     */
    private var lastStartParams: MeasurementStartParams? = null
    /**
     * Pending repeat request, consumed and cleared by the next measurement result.
     */
    private var repeatRequest: MeasurementRepeatResult? = null

    /**
     * Read by stream code to build car data, so they hold the last values given to
     * requestInitCarData, startCalibration or startMeasure.
     */
    fun getTransmission(): Int = transmission

    fun getWheelDiameterMm(): Int = wheelDiameterMm

    fun getMassKg(): Int = massKg

    fun getGearRatio(): Float = gearRatio

    /**
     * PublishSubjects hand each request only to current subscribers; a request pushed before the
     * chains are subscribed is lost.
     */
    private val initCarDataRequests = PublishSubject<InitCarDataInput>()
    private val calibrationRequests = PublishSubject<InitCarDataInput>()
    private val measurementRequests = PublishSubject<MeasurementStartParams>()
    private val restartRequests = PublishSubject<Unit>()
    private val stopMeasureRequests = PublishSubject<Unit>()
    /**
     * Feeds flowResults; getCarSelectedSubject exposes it, so code outside this class can also
     * start calibration rounds.
     */
    private val carSelectedSubject = PublishSubject<Pair<CalibrationDevice, CalibrationSettingsModel>>()

    /** Seconds left of the calibration round, published by StoreCountPredicate. */
    val durationSubject = PublishSubject<Int>()

    /** Speed (km/h) at which the speed fell during the acceleration. */
    val speedChangeSubject = PublishSubject<Int>()

    /** Seconds since the acceleration started, while it lasts. */
    val accelerationTimeSubject = PublishSubject<Int>()

    /**
     * Returns the subject itself, not a read-only view, so callers can push device and settings
     * pairs.
     */
    fun getCarSelectedSubject(): Subject<Pair<CalibrationDevice, CalibrationSettingsModel>> = carSelectedSubject

    /** The selected device with the calibration settings; nothing when no device is selected. */
    private fun deviceAndSettings(): Observable<Pair<CalibrationDevice, CalibrationSettingsModel>> =
        itemRepository.getItems().take(1).flatMap { device ->
            device.fold<CalibrationDevice, Observable<Pair<CalibrationDevice, CalibrationSettingsModel>>>(
                { hw -> settingsService.fetchSettings().take(1).map { hw to it } },
                { observableOfEmpty() }
            )
        }

    /**
     * take(1) snapshots the settings for each step, so every stage reads the settings current when
     * it starts.
     */
    private fun measurementSettings(): Observable<MeasurementSettingsModel> = settingsRepository.getSettings().take(1)

    /** firmware version (`get_data_info`), then `car_data`; pairs the error message, if any, with the device. */
    private fun initCarData(input: InitCarDataInput): Observable<Pair<Optional<String>, CalibrationDevice>> =
        deviceAndSettings().map(CombineWithDeviceMapper(input))
            .flatMap { (settings, device, carData) ->
                resultSettingsStore.getSettings().take(1).map(PairWithResultSettingsMapper(settings, device, carData))
            }
            .flatMap { (settingsPair, device, carData) ->
                StartMeasurementSource(this, device).map(PairWithFwVersionMapper(settingsPair, device, carData))
            }
            .flatMap { (settingsPair, deviceVersion, carData) ->
                deviceVersion.second.fold(
                    FwVersionMapper(this, deviceVersion.first, carData, settingsPair.second, settingsPair.first),
                    FwCheckFailedSupplier(this)
                ).map { it to deviceVersion.first }
            }

    /** One step of a run: the source's error message paired with the device for the next step. */
    private fun step(
        previous: Observable<Pair<Optional<String>, CalibrationDevice>>,
        passed: (Pair<Optional<String>, CalibrationDevice>) -> Boolean,
        source: (MeasurementSettingsModel, CalibrationDevice) -> Observable<Optional<String>>
    ): Observable<Pair<Optional<String>, CalibrationDevice>> =
        previous.filter(passed).flatMap { (_, device) ->
            measurementSettings().flatMap { settings -> source(settings, device).map { it to device } }
        }.share()

    // Preparation: car data with the stored or calibrated gear ratio.
    private val preparation = initCarDataRequests.flatMap { initCarData(it) }.share()

    /**
     * get() cannot fail here because the filter before it only passes present messages.
     */
    val prepareErrorMessage: Observable<String> = preparation.filter(ErrorMessagePresentFilterAlt).map { it.first.get() }

    /**
     * Emits once per preparation whose car data the device accepted.
     */
    val hwReadySignal: Observable<Unit> = preparation.filter(ErrorMessageAbsentFilterAlt).map {}

    /** The normalization the results are corrected with. */
    val maxRpm: Observable<Int> = resultSettingsStore.getSettings().filter { it.normalization != null }.map(ResultSettingsCountMapper)

    /**
     * Emits once per restart call; this class does nothing else with it.
     */
    val calibrationRestartStream: Observable<Unit> = restartRequests

    // Calibration: car data with gear ratio 0, wait for the car to move, then calibration rounds
    // for the settings' duration, then the averaged gear ratio.
    private val calibrationInit: Observable<Pair<CalibrationDevice, InitCalibrationResult>> =
        calibrationRequests.flatMap { initCarData(it) }.map { (message, device) ->
            device to message.fold<String, InitCalibrationResult>(
                { InitCalibrationResult.HwCommunicationFailed(it) },
                { InitCalibrationResult.Success }
            )
        }.share()

    /**
     * Maps the raw requests, so it fires as soon as startCalibration is called, before the device
     * has answered.
     */
    val calibrationStarted: Observable<Unit> = calibrationRequests.map {}

    /**
     * Shares calibrationInit with hwErrorSignal, so one failed init yields both a message and a
     * signal while the device is asked only once.
     */
    val calibrationInitError: Observable<String> = calibrationInit.filter(HwStatusNotReadyFilter).map(HwCommunicationFailureMapper)

    /**
     * The same failure branch as calibrationInitError, without the text.
     */
    val hwErrorSignal: Observable<Unit> = calibrationInit.filter(HwStatusNotReadyFilter).map {}

    /**
     * Only devices whose car data was accepted get fresh calibration settings and the countdown
     * source, and each outcome is paired with its device. share keeps one countdown per init,
     * however many streams read it.
     */
    private val countdownResults: Observable<Pair<CalibrationDevice, CarDataResult>> =
        calibrationInit.filter(HwStatusReadyFilter).flatMap { (device, _) ->
            settingsService.fetchSettings().take(1).flatMap { ResultObservable(this, device, it) }.map(PairWithResultMapper(device))
        }.share()

    /**
     * For each device and settings pair, calibrator.startCalibration is called first with the
     * settings' engine speed, and then the round source is built. The map reduces its items to
     * MeasurementFlowResult.
     */
    private val flowResults: Observable<MeasurementFlowResult> = carSelectedSubject.flatMap { (device, settings) ->
        calibrator.startCalibration(device, CalibrationSettingsCountMapper(settings))
        // The lambda's last expression, so this source is what flatMap subscribes to.
        ApplySource(this, device, settings)
    }.map(ExtractFirstResult.INSTANCE).share()

    /** Engine speed the calibration runs at. */
    val rpmValues: Observable<Int> = carSelectedSubject.map { CalibrationSettingsCountMapper(it.second) }

    /**
     * The countdown values that StoreCountPredicate publishes into durationSubject.
     */
    val durationStream: Observable<Int> = durationSubject

    /**
     * Fires for each round that ended in success.
     */
    val flowFinished: Observable<Unit> = flowResults.filter(SuccessResultPredicate.INSTANCE).map {}

    /**
     * Collects calibration failures from two places: the wait for the car to move, and a failed
     * round.
     */
    val flowErrorText: Observable<String> = merge(
        countdownResults.filter { it.second is CarDataResult.HwCommunicationFailed }
            .map { (it.second as CarDataResult.HwCommunicationFailed).cause },
        flowResults.filter(FailedResultPredicate.INSTANCE).map(FailureCauseExtractor.INSTANCE)
    )

    /**
     * After each successful round, a ValueSource is subscribed; share lets gearRatioValue and
     * gearRatioError read one result.
     */
    private val calibrationStatus: Observable<CalibrationStatus> =
        flowResults.filter(SuccessResultPredicate.INSTANCE).flatMap { ValueSource(this) }.share()

    /**
     * The cast holds because SuccessResultFilter passes only GearRatioFound.
     */
    val gearRatioValue: Observable<Float> =
        calibrationStatus.filter(SuccessResultFilter).map { (it as CalibrationStatus.GearRatioFound).gearRatio }

    /**
     * Every status other than GearRatioFound must be HwCommunicationFailed, or
     * FailureMessageMapper throws.
     */
    val gearRatioError: Observable<String> = calibrationStatus.filter(NonSuccessResultFilter).map(FailureMessageMapper)

    // Measurement run: firmware version and car data, start_measure, status polls through the ride
    // states, stop_measure and get_measure.
    private val measurementCarData: Observable<Pair<Optional<String>, CalibrationDevice>> = measurementRequests.flatMap { start ->
        deviceAndSettings().map(CombineWithDeviceSettingsMapper(start))
            .flatMap { (device, settings, params) ->
                resultSettingsStore.getSettings().take(1).map(CombineResultSettingsMapper(device, settings, params))
            }
            .flatMap { t -> StartMeasurementSource(this, t.first).map(CombineWithFwVersionMapper(t.first, t.second, t.third, t.fourth)) }
            .flatMap { t ->
                t.fifth.fold(FwCheckMapper(this, t.first, t.second, t.fourth, t.third), FwCheckFailureSupplier(this))
                    .map { it to t.first }
            }
    }.share()

    /**
     * Failure of the firmware or car-data step of a run; get() is valid after the presence filter.
     */
    val startMeasureError: Observable<String> = measurementCarData.filter(ErrorMessagePresentFilter).map { it.first.get() }

    /**
     * Fires when the car data of a run was accepted, at the same time as the start stage begins.
     */
    val measureStartedSignal: Observable<Unit> = measurementCarData.filter(ErrorMessageAbsentFilter).map {}

    /**
     * Runs only after accepted car data, with a fresh settings snapshot, and pairs the source's
     * message with the device.
     */
    private val startStage = step(measurementCarData, ErrorMessageAbsentFilter) { settings, device -> MeasureSource(this, device, settings) }

    /**
     * Failure text of the start step.
     */
    val startError: Observable<String> = startStage.filter(ErrorMessagePresentFilterB).map { it.first.get() }

    /**
     * Emits when the start step returned no message.
     */
    val startSuccess: Observable<Unit> = startStage.filter(ErrorMessageAbsentFilterB).map {}

    /**
     * Entered only after a successful start step.
     */
    private val minimalRpmStage = step(startStage, ErrorMessageAbsentFilterB) { settings, device -> ComputeSource(this, settings, device) }

    /**
     * Failure text of the minimal-rpm step.
     */
    val minimalRpmError: Observable<String> = minimalRpmStage.filter(ErrorMessagePresentFilterC).map { it.first.get() }

    /**
     * ErrorCodePresentFilter passes the empty, successful outcome, so this fires when the step
     * passed.
     */
    val minimalRpmReached: Observable<Unit> = minimalRpmStage.filter(ErrorCodePresentFilter).map {}

    /**
     * Entered only when the minimal-rpm step returned no message.
     */
    private val accelerationStage = step(minimalRpmStage, ErrorCodePresentFilter) { settings, device -> DeferSource(this, settings, device) }

    /**
     * Fires on the same branch that starts the acceleration polling.
     */
    val accelerationStarted: Observable<Unit> = accelerationStage.filter(ErrorMessageAbsentFilterC).map {}

    /**
     * Each successful acceleration stage starts one MeasurementObservable with a fresh settings
     * snapshot, and its results are tagged with the device. share makes all filters below read one
     * polling, not one each.
     */
    private val accelerationResults: Observable<Pair<AccelerationResult, CalibrationDevice>> =
        accelerationStage.filter(ErrorMessageAbsentFilterC).flatMap { (_, device) ->
            measurementSettings().flatMap { settings -> MeasurementObservable(this, settings, device).map(ResultDevicePairMapper(device)) }
        }.share()

    /**
     * Acceleration failures come from two places: the stage's own message, and a failure the
     * polling reports.
     */
    val accelerationError: Observable<String> = merge(
        accelerationStage.filter(ErrorMessagePresentFilterD).map { it.first.get() },
        accelerationResults.filter { it.first is AccelerationResult.HwCommunicationFailed }
            .map { (it.first as AccelerationResult.HwCommunicationFailed).message }
    )

    /** Braking during the acceleration. */
    val decelerationStartDone: Observable<Unit> = accelerationResults.filter(ResultVariantAFilter).map {}

    /** Speed at which the speed fell during the acceleration. */
    val calculateRpm: Observable<Int> = speedChangeSubject

    /** Seconds since the acceleration started. */
    val decelerationRpm: Observable<Int> = accelerationTimeSubject

    /**
     * The two filters together admit only Success results. Each one subscribes a ZipSource for the
     * device and pairs its message with that device.
     */
    private val decelerationStartStage: Observable<Pair<Optional<String>, CalibrationDevice>> =
        accelerationResults.filter(ResultVariantNotAFilter).filter(ResultEqualsCompleteFilter).flatMap { (_, device) ->
            ZipSource(this, device).map { it to device }
        }.share()

    /**
     * Failure text from the deceleration start.
     */
    val decelerationStartError: Observable<String> = decelerationStartStage.filter(ErrorMessagePresentCheckPair).map { it.first.get() }

    /**
     * Runs only when the deceleration start returned no message, with a fresh settings snapshot.
     */
    private val decelerationStage = step(decelerationStartStage, ErrorMessageAbsentCheckPair) { settings, device -> WatchSource(this, settings, device) }

    /** Failures of the deceleration: no free run, or one too short. */
    val decelerationError: Observable<String> = merge(
        decelerationStartError,
        decelerationStage.filter(ErrorMessagePresentCheckPair).map { it.first.get() }
    )

    /**
     * Fires when the deceleration step returned no message.
     */
    val decelerationFinished: Observable<Unit> = decelerationStage.filter(ErrorMessageAbsentCheckPair).map {}

    /**
     * Entered after a successful deceleration step; pairs the DebounceSource message with the
     * device, and share gives both branches one run.
     */
    private val calculateStage: Observable<Pair<Optional<String>, CalibrationDevice>> =
        decelerationStage.filter(ErrorMessageAbsentCheckPair).flatMap { (_, device) -> DebounceSource(this, device).map { it to device } }.share()

    /** The device could not calculate the run (no free phase, incorrect ride, no memory left). */
    val calculateError: Observable<Unit> = calculateStage.filter(ErrorMessagePresentCheckPair).map {}

    /**
     * Success branch of the calculation step; calculateResult and measureReads follow it.
     */
    val calculateDone: Observable<Unit> = calculateStage.filter(ErrorMessageAbsentCheckPair).map {}

    /** Time the device lets the acceleration last, from the measurement settings. */
    val calculateResult: Observable<Int> = calculateDone.flatMap(MeasurementSeriesMapper(settingsRepository))

    /**
     * After a successful calculation, get_measure is sent once for each item the stop source
     * emits. The read outcome stays paired with the device for the result.
     */
    private val measureReads: Observable<Pair<Optional<DynoReadResult>, CalibrationDevice>> =
        calculateStage.filter(ErrorMessageAbsentCheckPair).flatMap { (_, device) ->
            InitStopMeasureObservable(this, device).flatMap { GetMeasureObservable(this, device) }.map { it to device }
        }.share()

    /**
     * Fires for every read, successful or not.
     */
    val calculateFinished: Observable<Unit> = measureReads.map {}

    /**
     * Successful reads take a fresh snapshot of the result settings and are combined into a
     * MeasurementResult. share keeps the map, and its peakRpm read, to one run per read.
     */
    val measureResult: Observable<MeasurementResult> = measureReads.filter { MeasureSuccessFilter(it.first) }.flatMap { (read, device) ->
        resultSettingsStore.getSettings().take(1).map(ResultSettingsPairMapper(read)).map { (resultSettings, measure) ->
            SelectedDeviceResultMapper(measure, resultSettings, this)(device)
        }
    }.share()

    /**
     * Fires for an absent read and for a DynoReadFailure alike.
     */
    val measureFailed: Observable<Unit> = measureReads.filter { !MeasureSuccessFilter(it.first) }.map {}

    /**
     * A present read is cast to DynoReadFailure and shows its cause; an absent read shows
     * "GetMeasure failed". For example, a GetMeasureEmitter outcome gives "GetMeasure failed".
     */
    val measureErrorText: Observable<String> = measureReads.filter { !MeasureSuccessFilter(it.first) }.map { (read, _) ->
        read.fold({ (it as DynoReadResult.DynoReadFailure).cause.toString() }, { "GetMeasure failed" })
    }

    /**
     * The map reads and clears repeatRequest, so only the first result after repeatCalibration
     * becomes Repeat. share runs it once per result; without it, the first subscriber would clear
     * the request and later ones would see Proceed.
     */
    private val repeatResult: Observable<MeasurementRepeatResult> = measureResult.map { (repeatRequest ?: MeasurementRepeatResult.Proceed).also { repeatRequest = null } }.share()

    /**
     * Reads the shared repeatResult, so it agrees with repeatSignal on every result.
     */
    val proceedSignal: Observable<Unit> = repeatResult.filter(DefaultRepeatResultPredicate.INSTANCE).map {}

    val repeatSignal: Observable<Unit> = repeatResult.filter(RepeatRetryPredicate.INSTANCE).map {}

    /**
     * Built from the same shared repeatResult as repeatSignal, so the data arrives with that
     * signal.
     */
    val repeatRequestData: Observable<Pair<CarModel, Int>> = repeatResult.filter(RepeatRetryPredicate.INSTANCE).map(RepeatResultToPair.INSTANCE)

    /**
     * Uses the currently selected item; an empty Optional emits nothing, and no stop is sent.
     */
    val stopMeasureDone: Observable<Unit> = stopMeasureRequests.flatMap {
        itemRepository.getItems().take(1).filter { it.isPresent }.flatMap { CompleteSource(this, it.get()) }
    }

    /** Car data for a run with known gear ratio; hwReadySignal or prepareErrorMessage follows. */
    fun requestInitCarData(massKg: Int, wheelDiameterMm: Int, transmission: Int, gearRatio: Float, gearNo: Int?) {
        // The fields are written before the request is pushed, so stream code that reads them
        // through the getters sees these values.
        this.massKg = massKg
        this.wheelDiameterMm = wheelDiameterMm
        this.transmission = transmission
        this.gearRatio = gearRatio
        initCarDataRequests.onNext(InitCarDataInput(massKg, wheelDiameterMm, transmission, gearRatio, gearNo))
    }

    /** Gear-ratio calibration for the given car data; the ratio is sent as 0 while it is measured. */
    fun startCalibration(transmission: Int, massKg: Int, wheelDiameterMm: Int) {
        // gearRatio is reset to 0 here as well, so a later startMeasure without a ratio keeps
        // sending 0.
        this.massKg = massKg
        this.wheelDiameterMm = wheelDiameterMm
        this.transmission = transmission
        this.gearRatio = 0f
        calibrationRequests.onNext(InitCarDataInput(massKg, wheelDiameterMm, transmission, 0f, null))
    }

    /**
     * Starts a run. Null car values keep those of the last car data; the ambient temperature and
     * pressure go to the device as given (null: not known).
     */
    fun startMeasure(
        gearRatio: Float?,
        transmission: Int?,
        massKg: Int?,
        wheelDiameterMm: Int?,
        temperature: Int?,
        pressure: Float?,
        manualNormalization: Optional<Int?>
    ) {
        // A null argument leaves the value from the previous car data or run in place.
        gearRatio?.let { this.gearRatio = it }
        transmission?.let { this.transmission = it }
        massKg?.let { this.massKg = it }
        wheelDiameterMm?.let { this.wheelDiameterMm = it }
        val type = if (manualNormalization.isPresent) MeasurementStartParams.MeasurementType.Manual else MeasurementStartParams.MeasurementType.Auto
        // Temperature is stored as startPoint and pressure as endPoint, in the positions
        // MeasurementStartParams declares.
        val params = MeasurementStartParams(type, manualNormalization, temperature, pressure)
        // Saved before the push, so proceed replays this run even if it fails.
        lastStartParams = params
        measurementRequests.onNext(params)
    }

    /** Runs again with the parameters of the last run. */
    fun proceed() {
        // Does nothing when no run has started yet or requestReset cleared the parameters.
        lastStartParams?.let { measurementRequests.onNext(it) }
    }

    /** After the next result the screen is offered to show it for this car. */
    fun repeatCalibration(carModel: CarModel, count: Int) {
        // Only stored here; the next measureResult turns it into a Repeat and clears it.
        repeatRequest = MeasurementRepeatResult.Repeat(carModel, count)
    }

    /** Asks the screen to send the car data again. */
    fun restart() {
        // Nothing else happens here; the screen decides what a restart means.
        restartRequests.onNext(Unit)
    }

    /** Stops the status polling and forgets the run parameters. */
    fun requestReset() {
        // Cancels only the polling that last wrote stopCommand. peakRpm goes back to 0 for the
        // next run.
        stopCommand?.cancelled = true
        lastStartParams = null
        repeatRequest = null
        peakRpm = 0
    }

    /**
     * Handled by stopMeasureDone, which needs a subscriber and a selected item.
     */
    fun requestStopMeasure() {
        stopMeasureRequests.onNext(Unit)
    }

    /** Stops the polling, then sends `stop_measure`; the callback runs on the reply or the failure. */
    fun stopMeasure(device: CalibrationDevice, callback: (() -> Unit)?) {
        // The polling is cancelled before the command goes out. The callback runs on the reply or
        // on the failure, with the outcome dropped.
        stopCommand?.cancelled = true
        commandExecutorProvider.getActiveExecutor().execute(
            device.rawKey,
            commandFactory.createStatusQuery(),
            MeasureCallbackInvoker(callback),
            StringCallbackInvoker(callback),
            "stop_measure"
        )
    }

    /**
     * Waits until the car moves; then Success goes to the emitter and the device with its settings
     * to the car-selected subject, which starts the calibration rounds.
     */
    fun startCountdownTimer(emitter: ObservableEmitter<CarDataResult>, device: CalibrationDevice, settings: CalibrationSettingsModel) {
        // A null speed counts as 0, so the wait ends only when the status reports a positive
        // speed.
        stopCommand = conditionAwaitingExecutor.awaitCondition(
            condition = { _, status -> (status.speedKmh ?: 0) > 0 },
            obd = device.rawKey,
            onStateChange = FwVersionResultHandler(emitter, this, device, settings),
            onFailed = CauseFailureHandler(emitter)
        )
    }

    /**
     * Counts the calibration duration down (published through durationSubject) while the status
     * is polled; at 0 the round is a Success, a failed poll ends it with the failure.
     */
    fun measureStart(
        emitter: ObservableEmitter<Triple<MeasurementFlowResult, CalibrationDevice?, CalibrationSettingsModel>>,
        device: CalibrationDevice,
        settings: CalibrationSettingsModel
    ) {
        // Holds the round outcome and is shared by the condition, both callbacks and the timer
        // tick. Once it is set non-null, the condition holds and the polling ends.
        val failureRef = Ref.ObjectRef<MeasurementFlowResult?>()
        val cancelFlag = conditionAwaitingExecutor.awaitCondition(
            condition = { _, _ -> failureRef.element != null },
            obd = device.rawKey,
            onStateChange = ResultEmitter(emitter, failureRef, device, settings),
            onFailed = CauseFailureEmitter(failureRef, emitter, settings)
        )
        // Published so requestReset and stopMeasure can cancel this round.
        stopCommand = cancelFlag
        // Receives the cancel flag and failureRef, so each timer tick can act on the round's
        // state.
        val countdown = StoreCountPredicate(cancelFlag, failureRef, this)
        // Each tick goes through StoreCountPredicate; the extra check below only runs when the
        // count reaches 0.
        pollingTimer.start(settings.calibrationDuration) { count ->
            countdown(count).also {
                // Success is written only if no failure was recorded first, so a failure wins over
                // the countdown reaching 0.
                if (count == 0 && failureRef.element == null) {
                    failureRef.element = MeasurementFlowResult.Success
                }
            }
        }
    }

    /**
     * Engine speed for a road speed: km/h as mm/min over the wheel circumference, times the gear
     * ratio.
     */
    fun calculateRpmFromSpeed(gearRatio: Float, speedKmh: Int, wheelDiameterMm: Int): Int =
        if (wheelDiameterMm <= 0) 0 else (speedKmh * 1_000_000f / 60f / calculateWheelCircumference(wheelDiameterMm) * gearRatio).roundToInt()

    /** Wheel circumference in mm from the wheel diameter in mm. */
    fun calculateWheelCircumference(wheelDiameterMm: Int): Float = (PI * wheelDiameterMm).toFloat()

    /**
     * Pair form of ErrorMessagePresentCheckC; it selects the failure branches of the deceleration
     * and calculation stages.
     */
    object ErrorMessagePresentCheckPair : Function1<Pair<Optional<String>, CalibrationDevice>, Boolean> {
        override fun invoke(p1: Pair<Optional<String>, CalibrationDevice>): Boolean = ErrorMessagePresentCheckC(p1.first)
    }

    /**
     * Pair form of ErrorMessageAbsentCheck; it selects the success branches that lead to the next
     * deceleration, calculation or read stage.
     */
    object ErrorMessageAbsentCheckPair : Function1<Pair<Optional<String>, CalibrationDevice>, Boolean> {
        override fun invoke(p1: Pair<Optional<String>, CalibrationDevice>): Boolean = ErrorMessageAbsentCheck(p1.first)
    }
}

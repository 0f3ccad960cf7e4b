@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")

package unnamed
import unnamed.MeasurementSettingsStoreFacade as Config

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
    object ResultVariantAFilter : Function1<Pair<AccelerationResult, CalibrationDevice>, Boolean> {
        override fun invoke(p1: Pair<AccelerationResult, CalibrationDevice>): Boolean {
            // Together with ResultVariantNotAFilter this splits every pair into exactly one of two
            // branches.
            return p1.first is AccelerationResult.DecelerationFoundFailure
        }
    }

    class MeasurementSeriesMapper(private val config: Config) : Function1<Unit, Observable<Int>> {
        override fun invoke(p1: Unit): Observable<Int> {
            // The Unit argument is ignored; each call maps config.settings again.
            return Flows.map(config.settings, MeasurementSettingsEpochMapper)
        }
    }


    object MeasurementSettingsEpochMapper : Function1<MeasurementSettingsModel, Int> {
        override fun invoke(p1: MeasurementSettingsModel): Int {
            return p1.minimalAccelerationTime
        }
    }

    object ResultVariantNotAFilter : Function1<Pair<AccelerationResult, CalibrationDevice>, Boolean> {
        override fun invoke(p1: Pair<AccelerationResult, CalibrationDevice>): Boolean {
            return p1.first !is AccelerationResult.DecelerationFoundFailure
        }
    }

    object ResultEqualsCompleteFilter : Function1<Pair<AccelerationResult, CalibrationDevice>, Boolean> {
        override fun invoke(p1: Pair<AccelerationResult, CalibrationDevice>): Boolean {
            // Together with ResultNotCompleteFilter this sends each result down exactly one
            // branch.
            return p1.first == AccelerationResult.Success
        }
    }

    object ErrorMessagePresentFilter : Function1<Pair<Optional<String>, CalibrationDevice>, Boolean> {
        override fun invoke(p1: Pair<Optional<String>, CalibrationDevice>): Boolean {
            return p1.first.isPresent
        }
    }

    object ErrorMessageAbsentFilter : Function1<Pair<Optional<String>, CalibrationDevice>, Boolean> {
        override fun invoke(p1: Pair<Optional<String>, CalibrationDevice>): Boolean {
            return !p1.first.isPresent
        }
    }

    object ErrorMessagePresentFilterAlt : Function1<Pair<Optional<String>, CalibrationDevice>, Boolean> {
        override fun invoke(p1: Pair<Optional<String>, CalibrationDevice>): Boolean {
            return p1.first.isPresent
        }
    }

    object ErrorMessageAbsentFilterAlt : Function1<Pair<Optional<String>, CalibrationDevice>, Boolean> {
        override fun invoke(p1: Pair<Optional<String>, CalibrationDevice>): Boolean {
            return !p1.first.isPresent
        }
    }

    object ErrorMessagePresentFilterB : Function1<Pair<Optional<String>, CalibrationDevice>, Boolean> {
        override fun invoke(p1: Pair<Optional<String>, CalibrationDevice>): Boolean {
            return p1.first.isPresent
        }
    }

    object MeasurementSettingsMaximalTimeMapper : Function1<MeasurementSettingsModel, Int> {
        override fun invoke(p1: MeasurementSettingsModel): Int {
            return p1.maximalAccelerationTime
        }
    }

    class MaximalTimeSeriesMapper(private val config: Config) : Function1<Unit, Observable<Int>> {
        override fun invoke(p1: Unit): Observable<Int> {
            return Flows.map(config.settings, MeasurementSettingsMaximalTimeMapper)
        }
    }

    object ErrorMessageAbsentFilterB : Function1<Pair<Optional<String>, CalibrationDevice>, Boolean> {
        override fun invoke(p1: Pair<Optional<String>, CalibrationDevice>): Boolean {
            return !p1.first.isPresent
        }
    }

    object ErrorMessagePresentFilterC : Function1<Pair<Optional<String>, CalibrationDevice>, Boolean> {
        override fun invoke(p1: Pair<Optional<String>, CalibrationDevice>): Boolean {
            return p1.first.isPresent
        }
    }

    object ErrorCodePresentFilter : Function1<Pair<Optional<String>, CalibrationDevice>, Boolean> {
        override fun invoke(p1: Pair<Optional<String>, CalibrationDevice>): Boolean {
            // Keeps pairs whose message is empty, the same test as ErrorMessageAbsentFilter.
            return p1.first.isEmpty
        }
    }

    object ErrorMessagePresentFilterD : Function1<Pair<Optional<String>, CalibrationDevice>, Boolean> {
        override fun invoke(p1: Pair<Optional<String>, CalibrationDevice>): Boolean {
            return p1.first.isPresent
        }
    }

    object ErrorMessageAbsentFilterC : Function1<Pair<Optional<String>, CalibrationDevice>, Boolean> {
        override fun invoke(p1: Pair<Optional<String>, CalibrationDevice>): Boolean {
            return !p1.first.isPresent
        }
    }

    object SuccessResultFilter : Function1<CalibrationStatus, Boolean> {
        override fun invoke(p1: CalibrationStatus): Boolean {
            // Together with NonSuccessResultFilter this splits every status into exactly one
            // branch.
            return p1 is CalibrationStatus.GearRatioFound
        }
    }

    object NonSuccessResultFilter : Function1<CalibrationStatus, Boolean> {
        override fun invoke(p1: CalibrationStatus): Boolean {
            return p1 !is CalibrationStatus.GearRatioFound
        }
    }

    object FailureMessageMapper : Function1<CalibrationStatus, String> {
        override fun invoke(p1: CalibrationStatus): String {
            // Accepts only HwCommunicationFailed; any other status, GearRatioFound included,
            // throws ClassCastException.
            return (p1 as CalibrationStatus.HwCommunicationFailed).message
        }
    }

    object HwStatusNotReadyFilter : Function1<Pair<CalibrationDevice, InitCalibrationResult>, Boolean> {
        override fun invoke(p1: Pair<CalibrationDevice, InitCalibrationResult>): Boolean {
            return p1.second != InitCalibrationResult.Success
        }
    }

    object HwCommunicationFailureMapper : Function1<Pair<CalibrationDevice, InitCalibrationResult>, String> {
        override fun invoke(p1: Pair<CalibrationDevice, InitCalibrationResult>): String {
            // Accepts only HwCommunicationFailed; Success or any other variant throws
            // ClassCastException, even though HwStatusNotReadyFilter passes every non-Success
            // value.
            return (p1.second as InitCalibrationResult.HwCommunicationFailed).message
        }
    }

    object HwStatusReadyFilter : Function1<Pair<CalibrationDevice, InitCalibrationResult>, Boolean> {
        override fun invoke(p1: Pair<CalibrationDevice, InitCalibrationResult>): Boolean {
            // HwStatusNotReadyFilter is the exact complement, so each init result takes exactly
            // one path.
            return p1.second == InitCalibrationResult.Success
        }
    }

    object CalibrationSettingsCountMapper : Function1<CalibrationSettingsModel, Int> {
        override fun invoke(p1: CalibrationSettingsModel): Int {
            return p1.engineSpeedStartingPoint
        }
    }

    object ErrorMessagePresentCheck : Function1<Optional<String>, Boolean> {
        override fun invoke(p1: Optional<String>): Boolean {
            return p1.isPresent
        }
    }

    object ErrorMessageExtractor : Function1<Optional<String>, String> {
        override fun invoke(p1: Optional<String>): String {
            // Expects a present value; use it only after ErrorMessagePresentCheck has passed.
            return p1.get()
        }
    }

    object ErrorMessagePresentCheckB : Function1<Optional<String>, Boolean> {
        override fun invoke(p1: Optional<String>): Boolean {
            return p1.isPresent
        }
    }

    object ErrorMessagePresentCheckC : Function1<Optional<String>, Boolean> {
        override fun invoke(p1: Optional<String>): Boolean {
            return p1.isPresent
        }
    }

    class MeasureCallbackInvoker(private val callback: (() -> Unit)?) : Function3<StopMeasure, BinaryVersion, Int?, Unit> {
        /**
         * The stop arguments are ignored; a null callback makes this a no-op.
         */
        override fun invoke(p1: StopMeasure, p2: BinaryVersion, p3: Int?) {
            if (callback != null) {
                callback.invoke()
            }
        }
    }

    class StringCallbackInvoker(private val callback: (() -> Unit)?) : Function1<String, Unit> {
        /**
         * The string is ignored; a null callback makes this a no-op.
         */
        override fun invoke(p1: String) {
            if (callback != null) {
                callback.invoke()
            }
        }
    }

    object MeasureCheckFilter : Function1<Pair<String, DynoReadResult.DynoReadFailure?>, Boolean> {
        override fun invoke(p1: Pair<String, DynoReadResult.DynoReadFailure?>): Boolean {
            // A null failure or null cause counts as not busy: (key, null) gives false here and
            // true in MeasureCheckNegatedFilter.
            return p1.second?.cause?.isBusy == true
        }
    }

    object MeasureCheckNegatedFilter : Function1<Pair<String, DynoReadResult.DynoReadFailure?>, Boolean> {
        override fun invoke(p1: Pair<String, DynoReadResult.DynoReadFailure?>): Boolean {
            return !(p1.second?.cause?.isBusy == true)
        }
    }

    object MeasureKeyMapper : Function1<Pair<String, DynoReadResult.DynoReadFailure?>, String> {
        override fun invoke(p1: Pair<String, DynoReadResult.DynoReadFailure?>): String {
            return p1.first
        }
    }

    object MeasureSuccessFilter : Function1<Optional<DynoReadResult>, Boolean> {
        override fun invoke(p1: Optional<DynoReadResult>): Boolean {
            // An empty Optional gives null, which is not a Success, so it is rejected.
            return p1.orNull() is DynoReadResult.DynoReadSuccess
        }
    }

    class ResultSettingsPairMapper(private val optionalGetMeasure: Optional<DynoReadResult>) : Function1<ResultSettings, Pair<ResultSettings, DynoReadResult.DynoReadSuccess>> {
        override fun invoke(p1: ResultSettings): Pair<ResultSettings, DynoReadResult.DynoReadSuccess> {
            // Valid only for an Optional that MeasureSuccessFilter accepted; the cast throws
            // ClassCastException for any other GetMeasure.
            return p1 to (optionalGetMeasure.get() as DynoReadResult.DynoReadSuccess)
        }
    }

    class SelectedDeviceResultMapper(private val measure: DynoReadResult.DynoReadSuccess, private val resultSettings: ResultSettings, private val viewModel: CalibrationMeasurementViewModel) : Function1<CalibrationDevice, MeasurementResult> {
        /**
         * peakRpm is read when the mapper runs, not when it is built, so it holds the view model's
         * value at that moment.
         */
        override fun invoke(p1: CalibrationDevice): MeasurementResult {
            return MeasurementResult(
                measure = measure,
                resultSettings = resultSettings,
                cancelledDevice = p1,
                peakRpm = viewModel.peakRpm
            )
        }
    }

    object ErrorMessageAbsentCheck : Function1<Optional<String>, Boolean> {
        override fun invoke(p1: Optional<String>): Boolean {
            return !p1.isPresent
        }
    }

    object ResultSettingsCountMapper : Function1<ResultSettings, Int> {
        override fun invoke(p1: ResultSettings): Int {
            // Throws NullPointerException when normalization is null.
            return p1.normalization!!
        }
    }

    object ResultNotCompleteFilter : Function1<Pair<AccelerationResult, CalibrationDevice>, Boolean> {
        override fun invoke(p1: Pair<AccelerationResult, CalibrationDevice>): Boolean {
            return p1.first != AccelerationResult.Success
        }
    }

    class ResultDevicePairMapper(private val device: CalibrationDevice) : Function1<AccelerationResult, Pair<AccelerationResult, CalibrationDevice>> {
        override fun invoke(p1: AccelerationResult): Pair<AccelerationResult, CalibrationDevice> {
            // Every result is paired with the device given at construction.
            return p1 to device
        }
    }

    class ObserverSubscriber(private val observer: ObservableObserver<in AccelerationResult>) : SerialDisposable(), ObservableEmitter<AccelerationResult> {

        override fun setDisposable(disposable: Disposable?) {
            set(disposable)
        }

        /**
         * Results go to the observer only while b() is false; once it is true, later results are
         * dropped.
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
                try {
                    dispose()
                    observer.onComplete()
                } finally {
                    previous?.dispose()
                }
            }
        }

        /**
         * Same order as the completion path: the value taken by c(null) is handled in the finally
         * block, so previous?.e_() still runs if observer.a(t) throws.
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

    class MeasurementObservable(
        private val viewModel: CalibrationMeasurementViewModel,
        private val settings: MeasurementSettingsModel,
        private val device: CalibrationDevice
    ) : Observable<AccelerationResult> {

        /**
         * Each subscription starts its own awaitCondition call, so the start time from
         * nowSeconds() is taken per subscriber, not when the observable is built.
         */
        override fun subscribe(observer: ObservableObserver<in AccelerationResult>) {
            with(ObserverSubscriber(observer)) {
                // The observer gets its handle before awaitCondition starts, so it already holds
                // it when any result, failure or error is emitted.
                observer.onSubscribe(this)
                try {
                    // stopCommand is replaced on every subscription, so only the latest
                    // measurement's command is kept.
                    viewModel.stopCommand =
                        viewModel.conditionAwaitingExecutor
                            .awaitCondition(
                                condition = AccelerationFinishedCondition(viewModel, this, nowSeconds(), settings),
                                obd = device.rawKey,
                                onStateChange = NoOpStateConsumer(),
                                onFailed = HwFailureEmitter(this)
                            )
                } catch (ex: Throwable) {
                    // A throw from awaitCondition becomes an error on this subscriber rather than
                    // escaping from subscribe.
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
        override fun invoke(p1: Throwable) {
            (receiver as ErrorCallback).onError(p1)
        }
    }

    /**
     * Highest engine speed seen in the current run; reset to 0 when a measurement starts.
     */
    var peakRpm: Int = 0

    /**
     * Cancel handle of the status polling that waits for the current run to end.
     */
    @set:JvmName("assignStopCommand")
    var stopCommand: ConditionAwaitingCommandExecutor.CancelFlag? = null

    fun setStopCommand(command: ConditionAwaitingCommandExecutor.CancelFlag?) {
        stopCommand = command
    }

    sealed class MeasurementFlowResult {
        object Success : MeasurementFlowResult()
        data class HwCommunicationFailed(val cause: String) : MeasurementFlowResult()
    }

    sealed class MeasurementRepeatResult {
        object Proceed : MeasurementRepeatResult()
        data class Repeat(val carModel: CarModel, val count: Int) : MeasurementRepeatResult()
    }

    data class MeasurementStartParams(
        val type: MeasurementType,
        val command: Optional<Int?>,
        val startPoint: Int,
        val endPoint: Int
    ) {
        enum class MeasurementType { Auto, Manual }
    }

    data class CalibrationStartParams(val type: CalibrationType) {
        enum class CalibrationType { Auto, Manual }
    }

    data class MeasurementResult(
        val measure: DynoReadResult.DynoReadSuccess,
        val resultSettings: ResultSettings,
        val cancelledDevice: CalibrationDevice,
        val peakRpm: Int
    )
}

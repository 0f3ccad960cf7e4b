/*
 * Runs a repeating calibration loop against one device and collects gear-ratio readings until a
 * caller asks for the outcome. A fast timer on the UI scheduler drives the loop; each admitted
 * tick sends a timed start command, and only a successful start leads, after a 2000 ms pause, to a
 * version query whose reply carries a gear ratio. The stream callbacks share mutable state:
 * readings accumulate in results, and the latest failure text goes in errorMessage.
 * startCalibration must come first because it sets the device and setting index; deliverResult
 * then stops the loop and reports the average or the last error.
 */
package unnamed

import unnamed.HwModel as CalibrationDevice

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.RxUtils
import com.welvevia.dynoroad.core.utils.guardAccess
import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.observable.concatMap
import com.badoo.reaktive.observable.delay
import com.badoo.reaktive.observable.observableUnsafe
import com.badoo.reaktive.plugin.onAssembleObservable
import com.badoo.reaktive.utils.handleReaktiveError
import com.badoo.reaktive.base.ErrorCallback
import com.badoo.reaktive.observable.doOnBeforeNext
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.observable.observableInterval
import com.badoo.reaktive.observable.subscribe

class CalibrationController(private val mCommandExecutorProvider: CommandExecutorProvider,
                            private val mCommandFactory: CommandFactory,
                            private val mSchedulers: AppSchedulers) {

    private var hwModel: CalibrationDevice? = null
    private var settingIndex: Int? = null
    private var calibrationSubscription: Disposable? = null
    /**
     * Gear ratios from each successful round trip, appended in arrival order and averaged by
     * deliverResult.
     */
    private var results: List<Float> = emptyList()
    /**
     * Most recent failure text from either step; later successes do not clear it, only
     * startCalibration does.
     */
    private var errorMessage: String? = null

    /**
     * Resets all per-run state and cancels any earlier loop before building a new one, so calling
     * it twice replaces the first run rather than running two at once.
     */
    fun startCalibration(hwModel: CalibrationDevice, settingIndex: Int) {
        this.hwModel = hwModel
        this.settingIndex = settingIndex
        this.calibrationSubscription?.dispose()
        this.calibrationSubscription = null
        this.results = emptyList()
        this.errorMessage = null

        // First tick comes after 10 ms, then one every 5 ms; while a command round trip is
        // pending, the flag filter drops most ticks.
        val timer = observableInterval(
            startDelayMillis = 10L,
            periodMillis = 5L,
            scheduler = mSchedulers.ui)
        // Set while a start/stop round trip is running, so further timer ticks are skipped
        var flag = false
        // Starts open; every path that ends a round trip sets it back to true through latch.set.
        val latch = BooleanLatch(true)
        val starting = timer.guardAccess(latch).filter { !flag }
        // flatMap keeps listening for later ticks, so flag is what stops a second start command
        // from being sent while the first is still unanswered.
        val calibrationStart = starting.flatMap {
            flag = true
            createStartStream(hwModel)
        }
        // A failed start records its message and reopens the loop for the next tick here; only
        // successful starts reach the stop step below.
        val startResultCatcherObs = calibrationStart.doOnBeforeNext(createStartFailureHandler()).doOnBeforeNext { (result, _) ->
            if (result != StartResult.Success) {
                flag = false
                latch.set(true)
            }
        }

        val inscribingResultGrabberObs = startResultCatcherObs.filter { (result, _) ->
            result == StartResult.Success
        }
        // The stop step runs only after a successful start and waits 2000 ms before it queries the
        // device.
        val stopSequenceStuff = inscribingResultGrabberObs.flatMap {
            createStopStream(hwModel)
        }
        // Each stop reply, success or failure, ends the round trip by reopening flag and latch, so
        // the next admitted tick starts another measurement.
        calibrationSubscription = stopSequenceStuff.subscribe {
            if (it is CalibrationResult.Success) {
                results = results + it.gearRatio
            } else {
                // The cast holds because CalibrationResult has only these two subclasses.
                errorMessage = (it as CalibrationResult.HwCommunicationFailed).cause
            }
            flag = false
            latch.set(true)
        }
    }

    /**
     * The returned lambda only writes errorMessage; the separate handler chained after it reopens
     * the loop after a failed start.
     */
    private fun createStartFailureHandler(): (Pair<StartResult, CalibrationDevice?>) -> Unit {
        return { (result, _) ->
            if (result != StartResult.Success) {
                // StartResult has only two subclasses, so any non-success value is
                // HwCommunicationFailed.
                this.errorMessage = (result as StartResult.HwCommunicationFailed).cause
            }
        }
    }

    /**
     * Emits one CalibrationResult per reply from the device addressed by rawKey; the executor's
     * callbacks can fire later, and GuardedStopObserver drops them once it is disposed.
     */
    private fun createStopStream(hwModel: CalibrationDevice) =
        RxUtils.toObservable(hwModel).delay(2000L, mSchedulers.ui).concatMap {
            onAssembleObservable(object : Observable<CalibrationResult> {
                override fun subscribe(observer: ObservableObserver<in CalibrationResult>) {
                    val emitter = GuardedStopObserver(observer)
                    observer.onSubscribe(emitter)
                    val errorCallback: ErrorCallback = emitter
                    try {
                        mCommandExecutorProvider.getActiveExecutor()
                                .execute(
                                        address = hwModel.rawKey,
                                        command = mCommandFactory.createVersionQuery(),
                                        successCallback = { result: StopCalibration, _: BinaryVersion, _: Int? ->
                                            emitter.onNext(CalibrationResult.Success(result.gearRatio))
                                        },
                                        failureCallback = { cause -> emitter.onNext(CalibrationResult.HwCommunicationFailed(cause)) },
                                        tag = "stop_calibration")
                    } catch (t: Throwable) {
                        // A throw from getActiveExecutor or execute goes to the emitter's onError,
                        // ending this inner stream with an error instead of escaping subscribe.
                        handleReaktiveError(t, errorCallback::onError)
                    }
                }
            })
        }

    /**
     * Disposes the loop first so that no reply can change results or errorMessage after the choice
     * is made; both callbacks are submitted to the UI scheduler, and failureCallback receives null
     * if no failure was recorded.
     */
    fun deliverResult(successCallback: (Float) -> Unit, failureCallback: (String?) -> Unit) {
        this.calibrationSubscription?.dispose()
        this.calibrationSubscription = null
        if (this.results.isNotEmpty()) {
            SchedulerHelper.submit(mSchedulers.ui) { successCallback(this.computeAverageRatio()) }
        } else {
            SchedulerHelper.submit(mSchedulers.ui) { failureCallback(this.errorMessage) }
        }
    }

    /**
     * Arithmetic mean; for example, readings 2.0, 2.4 and 2.2 give 2.2. It is only called when
     * results is non-empty.
     */
    private fun computeAverageRatio() = results.average().toFloat()

    sealed class StartResult {
        data object Success : StartResult()
        data class HwCommunicationFailed(val cause: String) : StartResult()
    }

    sealed class CalibrationResult {
        data class HwCommunicationFailed(val cause: String) : CalibrationResult()
        data class Success(val gearRatio: Float) : CalibrationResult()
    }

    /**
     * Sends the timed command for settingIndex, which startCalibration must have set or the !!
     * throws; a non-success return code becomes a failure carrying that code, with null in place
     * of the device.
     */
    private fun createStartStream(hwModel: CalibrationDevice) = observableUnsafe<Pair<StartResult, CalibrationDevice?>> {
        val emitter = GuardedObserver(it)
        it.onSubscribe(emitter)
        val errorCallback: ErrorCallback = emitter
        try {
            mCommandExecutorProvider.getActiveExecutor().execute(
                    address = hwModel.rawKey,
                    command = mCommandFactory.createTimedCommand(settingIndex!!),
                    successCallback = { result: StartCalibrationResult, _: BinaryVersion, _: Int? ->
                        if (result.isSuccess()) {
                            emitter.onNext(Pair(StartResult.Success, hwModel))
                        } else {
                            emitter.onNext(Pair(StartResult.HwCommunicationFailed("StartCalibration(${result.retCode})"), null))
                        }
                    },
                    failureCallback = { cause ->
                                val pairResult = Pair(StartResult.HwCommunicationFailed(cause), null)
                                emitter.onNext(pairResult)
                              },
            tag = "start_calibration")
        } catch (t: Throwable) {
            handleReaktiveError(t, errorCallback::onError)
        }
    }

    private companion object
}

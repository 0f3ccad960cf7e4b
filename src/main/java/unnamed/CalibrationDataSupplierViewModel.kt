/*
 * Turns each submitted car model into a calibration run on the stored hardware item and reports
 * whether the run succeeded. A submitted model is combined with the latest hardware item and
 * result settings through chained switchMaps, so a new value from any of them drops the run in
 * progress and starts a fresh one. When a hardware item is present, a CalibrationCommandObservable
 * starts a command sequence whose callbacks emit true on success and false on failure; without
 * one, false is emitted at once. replay(1).refCount() shares one chain between calibrationRunning
 * and calibrationIdle and replays the last result to late subscribers. currentSubscription holds
 * the active sequence handle so that the next run, or teardown of the chain, can cancel it.
 */
package unnamed

import com.badoo.reaktive.utils.handleReaktiveError
import com.welvevia.dynoroad.core.utils.AbortHandler
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.WeakHolder
import com.welvevia.dynoroad.core.utils.calculateWheelDiameterMm
import com.welvevia.dynoroad.core.utils.just
import com.welvevia.dynoroad.core.utils.toUnit
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.disposable.SerialDisposable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.observable.doOnBeforeDispose
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.refCount
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.switchMap
import com.badoo.reaktive.plugin.onAssembleObservable
import com.badoo.reaktive.subject.publish.PublishSubject

/**
 * View model for car data supplier
 */
class CalibrationDataSupplierViewModel(
        private val mAbort: AbortHandler,
        commandExecutor: SequenceExecutor,
        private val mCommandExecutorProvider: ExecutorProvider,
        private val mCommandFactory: CommandFactory,
        hwStoreFacade: ItemRepository,
        private val mLogger: Logger,
        resultSettingsStoreFacade: ResultSettingsStoreFacade
) {

    /**
     * Internal (input) stream for car model.
     */
    private val carModelSubject = PublishSubject<CarModel>()

    /**
     * Internal stream which supplies car model to calibration command.
     */
    private val calibrationState = carModelSubject
            .switchMap { carModel ->
                hwStoreFacade.getItems().map { optionalHwModel ->
                    optionalHwModel to carModel
                }
            }
            .switchMap { pair ->
                val (optionalHwModel, carModel) = pair
                // Each new settings value restarts the run below with the same hardware item and
                // car model, because switchMap disposes the previous inner stream.
                resultSettingsStoreFacade.getSettings().map { resultSettings ->
                    Triple(optionalHwModel, carModel, resultSettings)
                }
            }
            .doOnBeforeDispose {
                // This runs when the shared chain is disposed, for example after both public
                // streams lose their last subscriber and refCount disconnects. It cancels the
                // sequence that the last inner observable left running.
                currentSubscription?.cancel()
                // Clearing the handle keeps a later run from cancelling a handle that has already
                // been cancelled.
                currentSubscription = null
            }
            .switchMap { (optionalHwModel, carModel, resultSettings) ->
                optionalHwModel.mapOrElse(
                        { hwModel ->
                            onAssembleObservable<Boolean>(
                                    CalibrationCommandObservable(
                                            this,
                                            commandExecutor,
                                            hwModel,
                                            carModel,
                                            resultSettings
                                    )
                            )
                        },
                        { false.just() }
                )
            }
            .replay(1)
            .refCount()

    /**
     * Holds only the most recent sequence; a new calibration run cancels it before taking its
     * place, and doOnBeforeDispose cancels the last one.
     */
    private var currentSubscription: SequenceExecutor.CommandHandle? = null

    /**
     * Emits when the calibration data was supplied successfully
     */
    val calibrationRunning = calibrationState
            .filter { it }
            .toUnit()

    /**
     * Emits when supplying the calibration data failed
     */
    val calibrationIdle = calibrationState
            .filter { !it }
            .toUnit()

    /**
     * Submit new car model
     */
    fun submitCarModel(carModel: CarModel) {
        // Because this is a PublishSubject, a model submitted while nothing subscribes to
        // calibrationRunning or calibrationIdle is not buffered and starts no run.
        carModelSubject.onNext(carModel)
    }

    /**
     * Calibration data supplier observable.
     */
    private class CalibrationCommandObservable(
            private val parent: CalibrationDataSupplierViewModel,
            private val commandExecutor: SequenceExecutor,
            private val hwModel: HwModel,
            private val carModel: CarModel,
            private val resultSettings: ResultSettingsModel
    ) : Observable<Boolean> {

        /**
         * This is called once per switchMap inner subscription, so once per (hardware item, car
         * model, settings) combination.
         */
        override fun subscribe(observer: ObservableObserver<in Boolean>) {
            // The object is both the emitter handed to the callbacks and the disposable handed
            // downstream. Once it is disposed, whether by completion, error or downstream
            // cancellation, every later emission is dropped.
            val theObserver = object : SerialDisposable(), ObservableEmitter<Boolean> {

                // The guard drops values that arrive after the run has ended, such as a false from
                // onDone after a true has already completed the stream.
                override fun onNext(value: Boolean) {
                    if (!isDisposed) {
                        observer.onNext(value)
                    }
                }

                // The held disposable is detached first, then this object is disposed so that
                // further calls are ignored, and then the observer is told. The detached resource
                // is disposed in finally, so it is released even if the observer throws.
                override fun onComplete() {
                    if (!isDisposed) {
                        val disposable = replace(null)
                        try {
                            dispose()
                            observer.onComplete()
                        } finally {
                            disposable?.dispose()
                        }
                    }
                }

                // This follows the same order as onComplete, with the error passed to the observer
                // in place of completion.
                override fun onError(error: Throwable) {
                    if (!isDisposed) {
                        val disposable = replace(null)
                        try {
                            dispose()
                            observer.onError(error)
                        } finally {
                            disposable?.dispose()
                        }
                    }
                }

                // This stores d in the serial slot, so disposing this emitter also disposes d.
                override fun setDisposable(d: Disposable?) {
                    set(d)
                }

            }
            // The observer receives the disposable before the sequence starts, so a synchronous
            // callback from execute can already emit to it.
            observer.onSubscribe(theObserver)

            // Cancelling the previous handle here matters because the inner stream that switchMap
            // disposed has no link of its own to its sequence.
            try {
                // Stored on the parent so disposal of the shared chain, or the next run, can cancel
                // this sequence; the previous run's sequence is cancelled first.
                parent.currentSubscription?.cancel()
                // Both callbacks write to theObserver, and the hardware item's rawKey serves as
                // the device address for the sequence and for the firmware query.
                parent.currentSubscription = commandExecutor.execute(
                        address = hwModel.rawKey,
                        nextCommandCallback = CarDataNextCommandCallback(
                                mAddress = hwModel.rawKey,
                                parent = parent,
                                mEmitter = theObserver,
                                mCarModel = carModel,
                                mResultSettingsModel = resultSettings
                        ),
                        failureCallback = FailureEmitter(theObserver)
                )
            } catch (e: Throwable) {
                // An exception thrown while the sequence is starting ends the inner stream through
                // theObserver.onError instead of escaping from subscribe.
                handleReaktiveError(e, theObserver::onError)
            }

        }

    }

    /**
     * Emits false if failure occurs during sending commands.
     */
    private class FailureEmitter(private val mEmitter: ObservableEmitter<Boolean>) : (String) -> Unit {

        /**
         * The cause string is passed on but has no effect on what is emitted.
         */
        override fun invoke(errorCause: String) {
            emitFailure(errorCause)
        }

        /**
         * Emitting false and then completing ends this run. Because completion disposes the
         * emitter, any emission afterwards from the same run is ignored.
         */
        fun emitFailure(errorCause: String) {
            // emit false and complete
            mEmitter.onNext(false)
            mEmitter.onComplete()
        }

    }

    /**
     * Interface implementation to send car data command. It checks if the data actually need to be sent.
     */
    private class CarDataNextCommandCallback(
            private val mAddress: String,
            parent: CalibrationDataSupplierViewModel,
            private val mCarModel: CarModel,
            private val mEmitter: ObservableEmitter<Boolean>,
            private val mResultSettingsModel: ResultSettingsModel
    ) : (CarDataResult?, Version?, (BtCommand<CarDataResult>) -> Unit) -> Unit {

        /**
         * Weak reference to parent object
         */
        private val parentRef = WeakHolder(parent)

        /**
         * The executor calls this with the latest car data result and a listener that queues the
         * next command of the sequence.
         */
        override fun invoke(
                carDataResult: CarDataResult?,
                version: Version?,
                nextCommandListener: (BtCommand<CarDataResult>) -> Unit
        ) {
            // These checks do not return. Execution goes on to the result check below whether or
            // not abort is called, and abort is skipped when the view model is no longer
            // reachable.
            if (mCarModel.massKg == null) {
                parentRef
                        .getReference()
                        ?.mAbort
                        ?.abort("CalibrationDataSupplierViewModel::CarDataNextCommandCallback: massKg is null!")
            }
            if (mCarModel.wheelWidthMm == null) {
                parentRef
                        .getReference()
                        ?.mAbort
                        ?.abort("CalibrationDataSupplierViewModel::CarDataNextCommandCallback: wheelWidthMm is null!")
            }
            if (mCarModel.wheelAspectRatio == null) {
                parentRef
                        .getReference()
                        ?.mAbort
                        ?.abort("CalibrationDataSupplierViewModel::CarDataNextCommandCallback: wheelAspectRatio is null!")
            }
            if (mCarModel.wheelRimDiameterInches == null) {
                parentRef
                        .getReference()
                        ?.mAbort
                        ?.abort("CalibrationDataSupplierViewModel::CarDataNextCommandCallback: wheelRimDiameterInches is null!")
            }
            if (mCarModel.gearNo == null) {
                parentRef
                        .getReference()
                        ?.mAbort
                        ?.abort("CalibrationDataSupplierViewModel::CarDataNextCommandCallback: gearNo is null!")
            }
            // Normalization comes from the result settings rather than from the car model.
            if (mResultSettingsModel.normalization == null) {
                parentRef
                        .getReference()
                        ?.mAbort
                        ?.abort("CalibrationDataSupplierViewModel::CarDataNextCommandCallback: normalization is null!")
            }
            if (mCarModel.transmission == null) {
                parentRef
                        .getReference()
                        ?.mAbort
                        ?.abort("CalibrationDataSupplierViewModel::CarDataNextCommandCallback: transmission is null!")
            }
            // checkFwVersion uses each of the fields checked above with !!.
            if (mCarModel.gearRatio == null) {
                parentRef
                        .getReference()
                        ?.mAbort
                        ?.abort("CalibrationDataSupplierViewModel::CarDataNextCommandCallback: gearRatio is null!")
            }
            // Example: a null result or a failed result queries the firmware and sends a new
            // firmware command; a successful result emits true and ends the run.
            if (carDataResult == null) {
                checkFwVersion(nextCommandListener)
            } else if (carDataResult.isSuccess()) {
                // emit true and complete
                mEmitter.onNext(true)
                // Completing here disposes the emitter, so a false sent later by FailureEmitter
                // for this run is dropped.
                mEmitter.onComplete()
            } else {
                checkFwVersion(nextCommandListener)
            }
        }

        /**
         * Requests fw version and sends command to push data to hw
         */
        private fun checkFwVersion(nextCommandListener: (BtCommand<CarDataResult>) -> Unit) {
            // If the view model has been collected, nothing is sent and this run never emits.
            parentRef.getReference()?.apply {
                // The firmware query goes through the provider's active executor, not the executor
                // that runs the sequence. On success, the firmware command is built from the car
                // data, the reported version and a wheel diameter computed from width, aspect
                // ratio and rim size, and then handed to the sequence. failureCallback and onDone
                // both emit false and complete.
                mCommandExecutorProvider.getActiveExecutor().execute(
                        address = mAddress,
                        command = mCommandFactory.createFirmwareInfoQuery(),
                        successCallback = { _, fwVersion, _ ->
                            nextCommandListener(
                                    mCommandFactory.createFirmwareCommand(
                                            mCarModel.massKg !!,
                                            calculateWheelDiameterMm(
                                                mCarModel.wheelWidthMm !!,
                                                mCarModel.wheelAspectRatio !!,
                                                mCarModel.wheelRimDiameterInches !!,
                                                mLogger
                                            ),
                                            fwVersion,
                                            mCarModel.gearNo !!,
                                            mResultSettingsModel.normalization !!,
                                            mCarModel.transmission !!,
                                            mCarModel.gearRatio !!
                                    )
                            )
                        },
                        failureCallback = {
                            mEmitter.onNext(false)
                            mEmitter.onComplete()
                        },
                        tag = "performance_init_check_fw_version",
                        onDone = {
                            mEmitter.onNext(false)
                            mEmitter.onComplete()
                        }
                )
            }
        }
    }
}

/*
 * Sends a ping command to the stored device as a forced self-calibration and exposes the outcome
 * as an Observable<Unit>. startSelfCalibration reads the stored device. For each Optional it
 * receives, it builds a custom Observable that sends the ping through the active executor when
 * subscribed. The success and failure callbacks behave the same: each emits one Unit and
 * completes, so subscribers cannot tell the outcomes apart. Both callbacks hold the view model
 * only weakly.
 */
package unnamed

import com.badoo.reaktive.base.ErrorCallback as ErrorHandler
import com.badoo.reaktive.utils.handleReaktiveError
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.WeakHolder
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.disposable.SerialDisposable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.plugin.onAssembleObservable as assembleObservable

class TriggerSelfCalibrationViewModel constructor(
    private val mCommandExecutorProvider: ExecutorProvider,
    private val mCommandFactory: CommandFactory,
    private val mHwStoreFacade: ItemRepository,
    private val mLogger: Logger
) {

    private companion object

    fun startSelfCalibration(onDone: (() -> Unit)?): Observable<Unit> {
        // flatMap starts a separate ping for every emission of the stored device, not just the
        // first.
        return mHwStoreFacade.getItems().flatMap { optionalDevice: Optional<HwModel> ->
            assembleObservable(CalibrationObservable(optionalDevice, this@TriggerSelfCalibrationViewModel, onDone))
        }
    }

    private class ForceSelfCalibrationFailureCallback(
            parent: TriggerSelfCalibrationViewModel,
            private val mEmitter: ObservableEmitter<in Unit>
    ) : (String) -> Unit {
        /**
         * If the view model has been collected, invoke does nothing and the emitter is never
         * signalled, so the stream stays open.
         */
        private val mParent = WeakHolder(parent)

        override fun invoke(cause: String) {
            mParent.getReference()?.mLogger?.let {
                it.logInfo(
                    "TriggerSelfCalibrationViewModel",
                    "ForceSelfCalibrationFailureCallback(${cause})"
                )
                mEmitter.onNext(Unit)
                mEmitter.onComplete()
            }
        }
    }

    private class ForceSelfCalibrationSuccessCallback(
            parent: TriggerSelfCalibrationViewModel,
            private val mEmitter: ObservableEmitter<in Unit>
    ) : (ForceSelfCalibrationResult, Version, Int?) -> Unit {
        private val mParent = WeakHolder(parent)

        /**
         * The version is only logged and bytesConsumed is ignored; the emission is the same as on
         * failure.
         */
        override fun invoke(model: ForceSelfCalibrationResult, version: Version, bytesConsumed: Int?) {
            mParent.getReference()?.mLogger?.let {
                it.logInfo("TriggerSelfCalibrationViewModel",
                    "ForceSelfCalibrationSuccessCallback(${model},${version},_)"
                )
                mEmitter.onNext(Unit)
                mEmitter.onComplete()
            }
        }
    }

    private class CalibrationObservable(
            private val optionalDevice: Optional<HwModel>,
            private val parent: TriggerSelfCalibrationViewModel,
            private val onDone: (() -> Unit)?
    ) : Observable<Unit> {
        override fun subscribe(observer: ObservableObserver<in Unit>) {
            // The wrapper is both the disposable given to the observer and the emitter given to
            // the callbacks, so disposing it silences any later callback.
            val wrapper = object : SerialDisposable(), ObservableEmitter<Unit> {
                public override fun setDisposable(disposable: Disposable?) {
                    set(disposable)
                }

                public override fun onNext(value: Unit) {
                    // Values that arrive after disposal or a terminal event are dropped.
                    if (!isDisposed) {
                        observer.onNext(value)
                    }
                }

                public override fun onError(error: Throwable) {
                    if (!isDisposed) {
                        // Detaching the held disposable first means dispose() only marks the
                        // wrapper, so later signals are ignored. The detached resource is released
                        // in the finally block, after the observer is told, even if the observer
                        // throws.
                        var previous = replace(null)
                        try {
                            dispose()
                            observer.onError(error)
                        } finally {
                            previous?.dispose()
                        }
                    }
                }

                public override fun onComplete() {
                    if (!isDisposed) {
                        var previous = replace(null)
                        try {
                            dispose()
                            observer.onComplete()
                        } finally {
                            previous?.dispose()
                        }
                    }
                }
            }
            // onSubscribe comes before the command is sent, so the observer can dispose before any
            // callback fires.
            observer.onSubscribe(wrapper)
            var errorHandler = wrapper as ErrorHandler
            try {
                val emitter = wrapper as ObservableEmitter<Unit>
                // With an empty Optional no command is sent, onDone is not run, and the observable
                // never emits or completes.
                optionalDevice.getOrNull()?.let { device ->
                    parent.mCommandExecutorProvider.getActiveExecutor()
                        .execute(
                            address = device.rawKey,
                            command = parent.mCommandFactory.createPing(),
                            successCallback = ForceSelfCalibrationSuccessCallback(parent, emitter),
                            failureCallback = ForceSelfCalibrationFailureCallback(parent, emitter),
                            tag = "force_self_calibration"
                        )
                    // onDone runs as soon as execute returns, which can be before either callback
                    // fires.
                    onDone?.let { it() }
                }
            } catch (t: Throwable) {
                // An exception from execute or onDone is passed to the wrapper's onError, which
                // ends the stream with that error unless it is already disposed.
                handleReaktiveError(t, errorHandler::onError)
            }
        }
    }
}

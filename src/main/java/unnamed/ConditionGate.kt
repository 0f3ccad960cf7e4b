/*
 * Gate that opens once the hardware is no longer moving. Each fire() pushes a Unit into a subject;
 * each push fetches the hardware model from the store and, if one is present, starts a
 * condition-awaiting command on its rawKey whose callbacks emit Unit. Without a model, Unit is
 * emitted at once. The command's cancel flag is kept in pendingCondition, which is cleared on each
 * emission and cancelled when the flow is disposed or cancelPending() is called.
 */
package unnamed
import unnamed.ItemRepository as HwStoreFacade

import unnamed.HwModel as CalibrationDevice

import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.RxUtils
import com.badoo.reaktive.base.ErrorCallback
import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.disposable.SerialDisposable
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.plugin.onAssembleObservable
import com.badoo.reaktive.utils.handleReaktiveError
import com.badoo.reaktive.observable.doOnBeforeDispose
import com.badoo.reaktive.observable.doOnBeforeNext
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.subject.Subject

/**
 * Gate that waits for the hardware to stop moving.
 * When the gate is fired the current hw model is fetched and a condition awaiting command is
 * executed with the condition that the hw is not in GO, RUN or FREE_RUN. The gate emits once
 * the command reports a status or an error. Without a hw model the gate emits right away.
 */
class ConditionGate(
    mConditionAwaitingCommandExecutor: ConditionAwaitingCommandExecutor,
    hwStoreFacade: HwStoreFacade
) {

    private val trigger: Subject<Unit> =
        Subjects.create()

    /**
     * Built when the gate is constructed, but the lambdas run only after subscription.
     */
    private val flow: Observable<Unit> =
        (
                // cancel the pending condition of the underlying command when the flow is disposed.
                trigger.flatMap(
                    HwStoreSource(hwStoreFacade)
                ).doOnBeforeDispose(
                {
                    // Marks the outstanding command's flag cancelled when the subscription is
                    // disposed.
                    pendingCondition?.cancelled = true
                    pendingCondition = null
                }
            )).flatMap(
            { optionalHwModel ->
                optionalHwModel.mapOrElse(
                    {
                        HwModelMapper(this, mConditionAwaitingCommandExecutor).mapToHwFlow(it)
                    },
                    {
                        EmptyFlowSupplier.emptyFlow()
                    }
                )
            }
        ).doOnBeforeNext(
            {
                // An emission means the awaited condition was reported, so its flag is no longer
                // held.
                pendingCondition = null
            }
        )

    private val exposedFlow: Observable<Unit> = flow

    /**
     * Initialized after flow, which does not matter because flow reads this field only once
     * subscribed.
     */
    private var pendingCondition: ConditionAwaitingCommandExecutor.CancelFlag? = null

    /**
     * Because of flatMap, each call starts a separate store lookup and wait, and earlier ones keep
     * running.
     */
    fun fire() {
        trigger.onNext(Unit)
    }

    /**
     * Cancels only the latest stored flag and leaves the subscription in place.
     */
    fun cancelPending() {
        pendingCondition?.cancelled = true
        pendingCondition = null
    }

    fun observable(): Observable<Unit> {
        return this.exposedFlow
    }

    /**
     * A single Unit, so the gate opens immediately when there is no hardware model.
     */
    private object EmptyFlowSupplier {
        fun emptyFlow(): Observable<Unit> {
            return RxUtils.just(Unit)
        }
    }

    private class HwStoreSource(private val hwStoreFacade: HwStoreFacade) :
        Function1<Unit, Observable<Optional<CalibrationDevice>>> {

        /**
         * The trigger value carries no data and is ignored.
         */
        override fun invoke(it: Unit): Observable<Optional<CalibrationDevice>> {
            return hwStoreFacade.getItems()
        }
    }

    private class HwModelMapper(
        private val gate: ConditionGate,
        private val executor: ConditionAwaitingCommandExecutor
    ) {
        fun mapToHwFlow(hwModel: CalibrationDevice) =
            onAssembleObservable(HwModelObservable(gate, executor, hwModel))

        class HwModelObservable(
            private val gate: ConditionGate,
            private val executor: ConditionAwaitingCommandExecutor,
            private val hwModel: CalibrationDevice
        ) : Observable<Unit> {
            // onSubscribe comes first so the observer can dispose before the command starts. The
            // returned flag is written to the gate so that disposal or cancelPending() can reach
            // it.
            override fun subscribe(observer: ObservableObserver<in Unit>) {
                val forwarding = ForwardingObserver(observer)
                observer.onSubscribe(forwarding)
                val errorConsumer: ErrorCallback = forwarding
                try {
                    gate.pendingCondition = executor.executeCommand(
                        MovingStatusFilter,
                        hwModel.rawKey,
                        StatusEmitter(forwarding),
                        ErrorEmitter(forwarding)
                    )
                } catch (e: Throwable) {
                    // A synchronous failure of executeCommand is routed to the forwarding
                    // observer's onError.
                    handleReaktiveError(
                        e,
                        errorConsumer::onError
                    )
                }
            }

            /**
             * observer that securely transfers item,
             * while managing cancellation and lifecycle
             * notifications.
             */
            class ForwardingObserver(
                private val observer: ObservableObserver<in Unit>
            ) : SerialDisposable(), ObservableEmitter<Unit> {
                /**
                 * Replaces the currently held disposable.
                 */
                override fun setDisposable(d: Disposable?) {
                    this.set(d)
                }

                override fun onNext(value: Unit) {
                    if (!isDisposed) {
                        observer.onNext(value)
                    }
                }

                override fun onComplete() {
                    if (!isDisposed) {
                        // Detaches the held disposable so that dispose() does not release it
                        // before the observer has been notified. The finally block releases it
                        // even if the observer throws. Because the emitter is disposed first, only
                        // one terminal event passes through.
                        val previous = replace(null)
                        try {
                            dispose()
                            observer.onComplete()
                        } finally {
                            previous?.dispose()
                        }
                    }
                }

                override fun onError(error: Throwable) {
                    if (!isDisposed) {
                        val previous = replace(null)
                        try {
                            dispose()
                            observer.onError(error)
                        } finally {
                            previous?.dispose()
                        }
                    }
                }
            }
        }
    }

    /**
     * The first argument is ignored, and only currentStatus.status is checked. For example, RUN is
     * in the array, so the result is false, while any other status returns true.
     */
    private object MovingStatusFilter : (Status.RideState?, StatusResponse) -> Boolean {
        override fun invoke(state: Status.RideState?, currentStatus: StatusResponse): Boolean {
            return arrayOf(
                Status.RideState.GO,
                Status.RideState.RUN,
                Status.RideState.FREE_RUN
            )
                .contains(currentStatus.status)
                .not()
        }
    }

    /**
     * The error cause is dropped, and a failure opens the gate just as a status does.
     */
    private class ErrorEmitter(private val mEmitter: ObservableEmitter<in Unit>) : (String) -> Unit {
        override fun invoke(errorCause: String) {
            mEmitter.onNext(Unit)
        }
    }

    private class StatusEmitter(private val mEmitter: ObservableEmitter<in Unit>) : (Status.RideState) -> Unit {
        override fun invoke(currentStatus: Status.RideState) {
            mEmitter.onNext(Unit)
        }
    }
}

package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.RxUtils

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

    private val flow: Observable2<Unit> =
        FlowOps.flatMap(
            Subscriptions.doOnDispose(
                // cancel the pending condition of the underlying command when the flow is disposed.
                FlowOps.flatMap(
                    trigger,
                    HwStoreSource(hwStoreFacade)
                ),
                {
                    // Cancel before dropping the reference so the executor sees the flag even
                    // after the gate lets go of it.
                    pendingCondition?.cancelled = true
                    pendingCondition = null
                }
            ),
            { optionalHwModel ->
                optionalHwModel.mapOrElse(
                    {
                        HwModelMapper(this, mConditionAwaitingCommandExecutor).mapToHwFlow(it)
                    },
                    {
                        // Without a hw model there is nothing to wait for, so the gate opens at
                        // once with a single Unit.
                        EmptyFlowSupplier.emptyFlow()
                    }
                )
            }
        ).doOnNext(
            {
                // The command has already reported, so the flag is only cleared here, not
                // cancelled.
                pendingCondition = null
            }
        )

    private val exposedFlow: Observable2<Unit> = flow

    private var pendingCondition: ConditionAwaitingCommandExecutor.CancelFlag? = null

    fun fire() {
        trigger.onNext(Unit)
    }

    fun cancelPending() {
        pendingCondition?.cancelled = true
        pendingCondition = null
    }

    fun observable(): Observable2<Unit> {
        return this.exposedFlow
    }

    private object EmptyFlowSupplier {
        fun emptyFlow(): Observable2<Unit> {
            return RxUtils.just(Unit)
        }
    }

    private class HwStoreSource(private val hwStoreFacade: HwStoreFacade) :
        Function1<Unit, Observable2<Optional<CalibrationDevice>>> {

        override fun invoke(it: Unit): Observable2<Optional<CalibrationDevice>> {
            return hwStoreFacade.getItems()
        }
    }

    private class HwModelMapper(
        private val gate: ConditionGate,
        private val executor: ConditionAwaitingCommandExecutor
    ) {
        fun mapToHwFlow(hwModel: CalibrationDevice) =
            ObservableCreator.create(HwModelObservable(gate, executor, hwModel))

        class HwModelObservable(
            private val gate: ConditionGate,
            private val executor: ConditionAwaitingCommandExecutor,
            private val hwModel: CalibrationDevice
        ) : Observable2<Unit> {
            override fun subscribe(observer: Observer<in Unit>) {
                val forwarding = ForwardingObserver(observer)
                // Hand out the disposable before the command starts, so callbacks that arrive
                // early are dropped after disposal.
                observer.onSubscribe(forwarding)
                val errorConsumer: ErrorConsumer = forwarding
                try {
                    // Keep the cancel flag so cancelPending() or disposal can stop the wait. Only
                    // one flag is held, so a second fire() replaces the earlier one.
                    gate.pendingCondition = executor.executeCommand(
                        MovingStatusFilter,
                        hwModel.rawKey,
                        StatusEmitter(forwarding),
                        ErrorEmitter(forwarding)
                    )
                } catch (e: Throwable) {
                    // A throw from executeCommand is sent to the forwarding observer's onError
                    // instead of escaping subscribe().
                    RxErrors.report(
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
                private val observer: Observer<in Unit>
            ) : DisposableObserverBase(), Emitter<Unit> {
                override fun onSubscribe(d: Disposable?) {
                    this.setDisposable(d)
                }

                override fun onNext(value: Unit) {
                    if (!isDisposed) {
                        observer.onNext(value)
                    }
                }

                override fun onComplete() {
                    if (!isDisposed) {
                        // Swap the upstream out first so that dispose() marks this observer
                        // finished and later events are ignored. The upstream is disposed in
                        // finally, even if the downstream throws.
                        val previous = swapDisposable(null)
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
                        val previous = swapDisposable(null)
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

    private object MovingStatusFilter : (StatusResponse.StatusCode?, StatusResponse) -> Boolean {
        override fun invoke(state: StatusResponse.StatusCode?, currentStatus: StatusResponse): Boolean {
            // True once the status is none of GO, RUN or FREE_RUN. The state argument is not used.
            return arrayOf(
                StatusResponse.StatusCode.GO,
                StatusResponse.StatusCode.RUN,
                StatusResponse.StatusCode.FREE_RUN
            )
                .contains(currentStatus.status)
                .not()
        }
    }

    private class ErrorEmitter(private val mEmitter: Emitter<in Unit>) : (String) -> Unit {
        override fun invoke(errorCause: String) {
            // An error cause still opens the gate with Unit rather than failing the stream.
            mEmitter.onNext(Unit)
        }
    }

    private class StatusEmitter(private val mEmitter: Emitter<in Unit>) : (StatusResponse.StatusCode) -> Unit {
        override fun invoke(currentStatus: StatusResponse.StatusCode) {
            mEmitter.onNext(Unit)
        }
    }
}

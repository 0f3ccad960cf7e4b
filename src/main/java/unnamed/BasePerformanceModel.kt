/*
 * Turns a stream of performance commands into one shared stream of optional durations by running
 * each command on the current hardware item through a sequence executor. Each command from
 * commandSubject is paired with every emission of the item repository. Each new pair cancels the
 * previous run, and a fresh observable then executes the command and emits one optional value
 * before completing. A present value is a measured result. An empty one means no item was
 * available or the executor reported an error, and durationValue and durationEnded split the
 * stream on that difference. The pipeline and cancelActiveCommand share activeCommand.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.RxUtils
import com.welvevia.dynoroad.core.utils.WeakHolder
import com.badoo.reaktive.base.ErrorCallback
import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.disposable.SerialDisposable
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.observable.doOnAfterNext
import com.badoo.reaktive.observable.doOnBeforeNext
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.refCount
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.observable.switchMap
import com.badoo.reaktive.plugin.onAssembleObservable
import com.badoo.reaktive.subject.publish.PublishSubject
import com.badoo.reaktive.utils.handleReaktiveError
import com.badoo.reaktive.base.ErrorCallback as qz
import com.badoo.reaktive.disposable.SerialDisposable as ro
import com.badoo.reaktive.observable.Observable as sp
import com.badoo.reaktive.observable.ObservableEmitter as sr

abstract class BasePerformanceModel<T>(
        commandExecutor: SequenceExecutor,
        hwStoreFacade: ItemRepository,
        private val optionalFactory: OptionalFactory
) {
    /**
     * Handle of the run currently on the executor, or null; it is cleared after every emitted
     * duration and on cancel, so a later cancel does not touch a finished run.
     */
    private var activeCommand: SequenceExecutor.CommandHandle? = null
    /**
     * Only input of the pipeline; a publish subject keeps no history, so commands sent before
     * anything subscribes are lost.
     */
    protected val commandSubject: PublishSubject<BtCommand<PhaseValueResult>> = PublishSubject<BtCommand<PhaseValueResult>>()

    private val durationFlow: sp<Optional<Float>> = commandSubject
            .let { commands ->
                commands.switchMap { performanceCommand ->
                    hwStoreFacade.getItems().map { optionalHwModel -> optionalHwModel to performanceCommand }
                }
            }
            .let { pairs ->
                pairs.doOnBeforeNext {
                    // Runs before the inner switchMap swaps observables, so a new command or a new
                    // item emission stops the command still running on the executor.
                    activeCommand?.cancel()
                    activeCommand = null
                }
            }
            .let { pairs ->
                pairs.switchMap {
                    val (hwModels, performanceCommand) = it

                    // With an item present, this builds an observable that starts the command only
                    // on subscribe; with none, it emits a single empty optional, which surfaces on
                    // durationEnded.
                    hwModels.mapOrElse({ hwModel ->
                        onAssembleObservable(object : Observable<Optional<Float>> {
                            override fun subscribe(observer: ObservableObserver<in Optional<Float>>) {
                                // Forwards events to the observer until it has been disposed
                                val emitter = object : ro(), sr<Optional<Float>> {
                                    override fun setDisposable(disposable: Disposable?) {
                                        set(disposable)
                                    }

                                    override fun onNext(value: Optional<Float>) {
                                        if (!isDisposed) {
                                            observer.onNext(value)
                                        }
                                    }

                                    // Takes the held disposable out before disposing, so the
                                    // observer is notified first and the previous disposable is
                                    // still released if the observer throws; after any terminal
                                    // event, isDisposed makes later calls no-ops.
                                    override fun onComplete() {
                                        if (!isDisposed) {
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
                                observer.onSubscribe(emitter)
                                val errorCallback: qz = emitter
                                try {
                                    // The handle is stored so that the next command, a new item or
                                    // cancelActiveCommand can cancel this run; both handlers emit
                                    // into this emitter.
                                    activeCommand = commandExecutor.execute(
                                            hwModel.rawKey,
                                            CommandResultHandler(this@BasePerformanceModel, emitter, performanceCommand),
                                            ErrorForwarder(this@BasePerformanceModel, emitter))
                                } catch (e: Throwable) {
                                    // An exception thrown while starting the command goes to the
                                    // emitter's onError instead of escaping subscribe.
                                    handleReaktiveError(e, errorCallback::onError)
                                }
                            }
                        })
                    },
                            { RxUtils.observableOf(optionalFactory.empty<Float>()) })
                }
            }
            .let { durations -> durations.doOnAfterNext { activeCommand = null } }
            .let { durations -> durations.replay(1) }
            .let { durations -> durations.refCount() }

    /**
     * Both outputs share one upstream through replay(1) and refCount, so a late subscriber
     * receives the last duration at once, and the upstream is disconnected when neither has
     * subscribers.
     */
    val durationValue: Observable<Float> = durationFlow.filter(DurationRunningFilter).map(DurationValueMapper)

    /**
     * Emits once per run that ended empty, from a missing item or an executor error.
     */
    val durationEnded: Observable<Unit> = RxUtils.mapToUnit(durationFlow.filter(DurationCompleteFilter))

    fun cancelActiveCommand() {
        activeCommand?.cancel()
        activeCommand = null
    }

    abstract fun applyPerformance(target: T)

    private object DurationCompleteFilter : (Optional<Float>) -> Boolean {
        override fun invoke(duration: Optional<Float>) = duration.isEmpty()
    }

    private object DurationRunningFilter : (Optional<Float>) -> Boolean {
        override fun invoke(duration: Optional<Float>) = duration.isPresent()
    }

    private object DurationValueMapper : (Optional<Float>) -> Float {
        override fun invoke(duration: Optional<Float>) = duration.get()
    }

    /**
     * The executor calls this for each response; the same command is sent again until a success
     * arrives, and then the value is emitted and the run completes.
     */
    private class CommandResultHandler(
            parent: BasePerformanceModel<*>,
            private val emitter: sr<Optional<Float>>,
            private val performanceCommand: BtCommand<PhaseValueResult>
    ) : (PhaseValueResult?, Version?, (BtCommand<PhaseValueResult>) -> Unit) -> Unit {
        /**
         * Weak reference, so a pending executor callback does not keep the model alive; once the
         * model is gone, results are dropped and the run never emits.
         */
        private val parentRef = WeakHolder(parent)

        override fun invoke(result: PhaseValueResult?, version: Version?, nextCommandListener: (BtCommand<PhaseValueResult>) -> Unit) {
            // A null result is handled like a non-success response: the command goes back through
            // nextCommandListener to be sent again.
            if (result == null) {
                nextCommandListener.invokeNext(this)
                return
            }

            parentRef.getReference()?.let { parent ->
                when (result) {
                    is PhaseValueResult.PhaseValueSuccess -> {
                        // For example, a success carrying 12.4 emits an optional of 12.4 and then
                        // completes, which appears as 12.4 on durationValue.
                        emitter.onNext(parent.optionalFactory.of(result.value))
                        emitter.onComplete()
                    }
                    else -> {
                        nextCommandListener.invokeNext(this)
                    }
                }
            }
        }

        private fun ((BtCommand<PhaseValueResult>) -> Unit).invokeNext(handler: CommandResultHandler) {
            this.invoke(handler.performanceCommand)
        }
    }

    private class ErrorForwarder(parent: BasePerformanceModel<*>, private val emitter: sr<Optional<Float>>) : (String) -> Unit {
        private val parentRef = WeakHolder(parent)

        /**
         * Any executor error becomes an empty result followed by completion, so failures land on
         * durationEnded and the error text is not passed on.
         */
        override fun invoke(errorCause: String) {
            parentRef.getReference()?.let { parent ->
                emitter.onNext(parent.optionalFactory.empty())
                emitter.onComplete()
            }
        }
    }
}

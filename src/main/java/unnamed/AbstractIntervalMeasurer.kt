/*
 * Turns each submitted list of target intervals into one hardware measurement run and publishes
 * the measured values as a shared stream. A non-empty list is paired with every hardware model the
 * item repository emits. Each pairing cancels any running command and starts a fresh command
 * sequence on the executor. A missing model or an executor error yields an empty Optional instead.
 * The subclass supplies the per-interval commands through an IntervalCommandSequencer, which works
 * through the targets from last to first and emits all values together; intervals carries those
 * lists plus an empty list on reset, and ready fires when a run ends without values.
 */
package unnamed
import unnamed.ItemRepository as HwStoreFacade

import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.RxUtils
import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.disposable.SerialDisposable
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.observable.doOnAfterNext
import com.badoo.reaktive.observable.doOnBeforeNext
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.merge
import com.badoo.reaktive.observable.refCount
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.observable.switchMap
import com.badoo.reaktive.plugin.onAssembleObservable
import com.badoo.reaktive.subject.publish.PublishSubject
import com.badoo.reaktive.utils.handleReaktiveError
import com.badoo.reaktive.disposable.SerialDisposable as ro
import com.badoo.reaktive.observable.Observable as sp
import com.badoo.reaktive.observable.ObservableEmitter as sr

abstract class AbstractIntervalMeasurer<T> (
    commandExecutor: SequenceExecutor
,   hwStoreFacade: HwStoreFacade
,   private val mOptionalFactory: OptionalFactory
) {
    /**
     * Handle of the sequence in flight, shared by the pipeline and cancelCommand; it is written
     * when execute returns and cleared on cancellation and after each emitted value, so only the
     * latest handle is tracked.
     */
    private var runningCommand: SequenceExecutor.CommandHandle? = null
    private val resetTrigger: PublishSubject<Unit> = PublishSubject()
    private val targetIntervalsSubject: PublishSubject<List<T>> = PublishSubject()
    /**
     * Shared pipeline result: a present Optional holds one finished list of values, an empty one
     * marks a run with no hardware model or with a reported error.
     */
    private val intervalsStream: sp<Optional<List<Float>>>
    private val intervalsOutput: sp<List<Float>>
    private val readyOutput: sp<Unit>

    init {
        val cancelRunningCommand: (Any?) -> Unit = {
            if(runningCommand != null) {
                runningCommand!!.cancel()
            }
            runningCommand = null
        }
        // Beim Eintreffen eines Wertes wird der laufende Command verworfen.
        val setRunningNull: (Optional<List<Float>>) -> Unit = { runningCommand = null }

        // switchMap drops the hardware subscription of an earlier target list when a new list
        // arrives, so only the latest list is measured, and every further hardware model emission
        // for it restarts the run.
        val pipeline = targetIntervalsSubject.switchMap { targetIntervals ->
                        // Jede targetIntervals Liste wird mit dem aktuellen HwModel gepaart.
                        hwStoreFacade.getItems().map { optionalHwModel -> optionalHwModel to targetIntervals }
                    }.doOnBeforeNext(
                    // Die aktuelle Messung wird abgebrochen.
                    cancelRunningCommand
                ).switchMap { (optionalHwModel, targetIntervals) ->
                // Ohne HwModel wird ein leeres Optional geliefert.
                optionalHwModel.mapOrElse(
                    { hwModel ->
                        onAssembleObservable(object : Observable<Optional<List<Float>>> {
                            // Runs once per hardware model and target list pairing; the observer
                            // receives the emitter before the command starts, so results cannot
                            // arrive ahead of onSubscribe.
                            override fun subscribe(observer: ObservableObserver<in Optional<List<Float>>>) {
                                // Werte werden nur weitergegeben, solange der Emitter nicht verworfen ist.
                                val emitter = object : ro(), sr<Optional<List<Float>>> {
                                    override fun setDisposable(disposable: Disposable?) {
                                        set(disposable)
                                    }

                                    override fun onNext(value: Optional<List<Float>>) {
                                        if (!isDisposed) {
                                            observer.onNext(value)
                                        }
                                    }

                                    override fun onComplete() {
                                        if (!isDisposed) {
                                            // The held disposable is removed before dispose() so
                                            // it is not released ahead of the downstream
                                            // notification; marking the emitter disposed first
                                            // blocks any later onNext, and finally releases the
                                            // removed disposable even if the observer throws.
                                            val disposable = replace(null)
                                            try {
                                                dispose()
                                                observer.onComplete()
                                            } finally {
                                                disposable?.dispose()
                                            }
                                        }
                                    }

                                    override fun onError(error: Throwable) {
                                        if (!isDisposed) {
                                            // Same ordering as onComplete, ending the stream with
                                            // the error instead.
                                            val disposable = replace(null)
                                            try {
                                                dispose()
                                                observer.onError(error)
                                            } finally {
                                                disposable?.dispose()
                                            }
                                        }
                                    }
                                }
                                observer.onSubscribe(emitter)
                                try {
                                    // Es wird ein Command zum Messen der Intervalle gebildet.
                                    // Dieser Command wird an den Command Executor gesendet, und im Erfolgsfall ein neuer
                                    // Optional<List<Float>> erzeugt.
                                    runningCommand = commandExecutor.execute(
                                        hwModel.rawKey,
                                        createIntervalCommand(emitter, targetIntervals),
                                        ErrorToEmitter(emitter, getOptionalFactory()))
                                } catch (e: Throwable) {
                                    // An exception while building or submitting the command is
                                    // routed to the emitter's onError, which ends this run with an
                                    // error rather than throwing out of subscribe.
                                    handleReaktiveError(e, emitter::onError)
                                }
                            }
                        })
                    },
                    { RxUtils.just(getOptionalFactory().empty()) })
            }.doOnAfterNext(setRunningNull)

        // replay(1).refCount() shares one pipeline between intervals and ready, starts it with the
        // first subscriber, stops it when the last leaves, and hands late subscribers the most
        // recent result.
        intervalsStream = pipeline.replay(1).refCount()

        val present = intervalsStream.filter { intervals -> intervals.isPresent() }
        val mapped = present.map { intervals -> intervals.get() }
        // Example: submitting an empty list emits an empty list here at once, while a finished run
        // over three targets emits three floats; empty Optionals never reach this output.
        intervalsOutput = merge(RxUtils.replaceWith(resetTrigger, emptyList()), mapped)

        // Only empty Optionals pass, so ready fires for a missing hardware model or an executor
        // error, not for a successful run.
        readyOutput = RxUtils.toUnit(intervalsStream.filter { intervals -> intervals.isEmpty() })
    }

    protected fun getOptionalFactory(): OptionalFactory {
        return mOptionalFactory
    }

    val intervals: sp<List<Float>>
        get() = intervalsOutput

    val ready: sp<Unit>
        get() = readyOutput

    /**
     * Non-empty lists start a measurement; an empty list only resets intervals and leaves any
     * running command alone.
     */
    fun submitTargetIntervals(targetIntervals: List<T>) {
        if (!targetIntervals.isEmpty()) {
            targetIntervalsSubject.onNext(targetIntervals)
        } else {
            // Leere TargetInterval Listen setzen die Intervalle auf eine leere Liste zurück.
            resetTrigger.onNext(Unit)
        }
    }

    /**
     * Cancels the sequence in flight without touching the pipeline; the next hardware model
     * emission or target list starts a new run.
     */
    fun cancelCommand() {
        if (runningCommand != null) {
            runningCommand!!.cancel()
        }
        runningCommand = null
    }

    protected abstract fun createIntervalCommand(
        emitter: sr<in Optional<List<Float>>>
    ,   targetIntervals: List<T>
    ): IntervalCommandSequencer<T>

    /**
     * Result callback for one run: it keeps the measured values and the remaining targets and
     * changes both in place, so createIntervalCommand builds a new one per run.
     */
    protected abstract class IntervalCommandSequencer<T>(
        private val mEmitter: sr<in Optional<List<Float>>>
    ,   private val mOptionalFactory: OptionalFactory
    ,   targetIntervals: List<T>
    ) : (PhaseValueResult?, BinaryVersion?, (CommandResponse<PhaseValueResult>) -> Unit) -> Unit {
        private val values: MutableList<Float> = ArrayList()

        // Renames the property getter on the JVM, which would otherwise clash with
        // getTargetIntervals() below.
        @get:JvmName("targetIntervalsList")
        protected var targetIntervals: MutableList<T> = targetIntervals.toMutableList()

        override fun invoke(result: PhaseValueResult?, binaryVersion: BinaryVersion?
        ,   nextCommandListener: (CommandResponse<PhaseValueResult>) -> Unit ) {
            if (result != null) {
                if (result is PhaseValueResult.PhaseValueSuccess) {
                    // Targets are consumed from the end and values inserted at the front, keeping
                    // values in target order: for [A, B, C] the results arrive for C, B, A and
                    // values becomes [vC], [vB, vC], [vA, vB, vC].
                    values.add(0, result.value)
                    targetIntervals.removeLast()
                    if (targetIntervals.isEmpty()) {
                        // Wenn alle Target Intervals abgearbeitet wurden, wird die Intervall Liste ausgegeben
                        // und der Emitter abgeschlossen.
                        mEmitter.onNext(mOptionalFactory.of(values))
                        // Completing disposes the emitter, so later callbacks for this run emit
                        // nothing.
                        mEmitter.onComplete()
                    } else {
                        requestNextCommand(nextCommandListener)
                    }
                } else {
                    // Bei einem Command Fehler wird ein neuer Command gesendet.
                    requestNextCommand(nextCommandListener)
                }
            } else {
                // A null result also requests a command for the current last target, without
                // changing values or targets.
                requestNextCommand(nextCommandListener)
            }
        }

        protected fun getTargetIntervals(): List<T> {
            return targetIntervals
        }

        // Must build the command for the current last target; returning null sends nothing, so the
        // run gets no further command from this sequencer.
        protected abstract fun createNextCommand(): CommandResponse<PhaseValueResult>?

        private fun requestNextCommand(listener: (CommandResponse<PhaseValueResult>) -> Unit) {
            val command = this.createNextCommand()
            if (command != null) {
                listener(command)
            }
        }
    }

    private class ErrorToEmitter(
        private val mEmitter: sr<in Optional<List<Float>>>
    ,   private val mOptionalFactory: OptionalFactory
    ): (String) -> Unit {
        /**
         * The error text is not used: any executor error ends the run with an empty Optional,
         * which makes ready fire and leaves intervals unchanged.
         */
        override fun invoke(errorCause: String) {
            mEmitter.onNext(mOptionalFactory.empty())
            mEmitter.onComplete()
        }
    }
}

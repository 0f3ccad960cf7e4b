/*
 * Runs a measurement command against the stored hardware item on demand and turns its outcome into
 * two shared streams. startRun pushes a trigger through runFlag, which looks up the item, starts
 * the command and emits true on a stop response or false on error or a missing item. Because
 * runFlag is replayed and ref-counted, resultStream and completedTrigger share one run and a late
 * subscriber sees the last outcome.
 */
package unnamed
import unnamed.ItemRepository as HwStoreFacade
import unnamed.MeasurementSettingsStoreFacade as Config

import com.welvevia.dynoroad.core.utils.RxUtils
import com.welvevia.dynoroad.core.utils.WeakHolder
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.observable
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.observable.refCount
import com.badoo.reaktive.observable.doOnBeforeDispose
import com.badoo.reaktive.observable.doOnBeforeNext

class MeasureRunUseCase(
    commandExecutor: SequenceExecutor,
    private val mCommandFactory: CommandFactory,
    hwStoreFacade: HwStoreFacade,
    measurementSettingsStoreFacade: Config
) {

    /**
     * Handle of the running command, kept so cancelRun and disposal can stop it; cleared on each
     * outcome.
     */
    private var activeCommand: SequenceExecutor.CommandHandle? = null
    private val runTrigger = Subjects.create<Unit>()
    private val runFlag: Observable<Boolean> = runTrigger
        .flatMap { hwStoreFacade.getItems() }
        .doOnBeforeDispose { activeCommand?.cancel(); activeCommand = null }
        .flatMap { optionalHwModel ->
            optionalHwModel.mapOrElse(
                { hwModel ->
                    Flows.wrap(
                        observable { emitter: ObservableEmitter<Boolean> ->
                            activeCommand = commandExecutor.execute(
                                hwModel.rawKey,
                                CommandResultHandler(this@MeasureRunUseCase, emitter),
                                CommandErrorHandler(emitter)
                            )
                        }
                    )
                },
                {
                    // With no hardware item no command is sent, so false goes straight to
                    // completedTrigger.
                    RxUtils.just(false)
                }
            )
        }
        .doOnBeforeNext { activeCommand = null }
        .replay(1)
        .refCount()

    /**
     * Emits settings once per successful run; false never reaches getSettings.
     */
    val resultStream = runFlag
        .filter { it }
        .flatMap { measurementSettingsStoreFacade.getSettings() }

    /**
     * Fires per run that ended on a command error or found no hardware item.
     */
    val completedTrigger: Observable<Unit> = RxUtils.mapToUnit(
        runFlag.filter { !it }
    )

    fun startRun() {
        runTrigger.onNext(Unit)
    }

    fun cancelRun() {
        activeCommand?.cancel()
        activeCommand = null
    }

    private class CommandErrorHandler(private val mEmitter: ObservableEmitter<Boolean>) : (String) -> Unit {
        /**
         * Maps any error to false and completes, so failures surface through completedTrigger and
         * the cause is dropped.
         */
        override fun invoke(errorCause: String) {
            mEmitter.onNext(false)
            mEmitter.onComplete()
        }
    }

    private class CommandResultHandler(parent: MeasureRunUseCase, private val mEmitter: ObservableEmitter<Boolean>) :
        (StopMeasure?, BinaryVersion?, ((CommandResponse<StopMeasure>) -> Unit)) -> Unit {
        private val parentRef = WeakHolder(parent)

        override fun invoke(
            stopMeasure: StopMeasure?,
            binaryVersion: BinaryVersion?,
            nextCommandListener: (CommandResponse<StopMeasure>) -> Unit
        ) {
            // No response yet: hand the next status query to the listener
            if (stopMeasure == null) {
                // A null response keeps the run open: nothing is emitted and polling continues
                // with a new status query.
                moveToNextCommand(this, nextCommandListener)
            } else {
                mEmitter.onNext(true)
                mEmitter.onComplete()
            }
        }

        private fun moveToNextCommand(
            handler: CommandResultHandler,
            nextCommandListener: (CommandResponse<StopMeasure>) -> Unit
        ) {
            // If the holder yields no use case or the factory returns null, no next command is
            // sent and the emitter stays open with no outcome.
            handler.parentRef.getReference()?.let { measureRun ->
                val nextCommand = measureRun.mCommandFactory.createStatusQuery()
                if (nextCommand != null) {
                    nextCommandListener.invoke(nextCommand)
                }
            }
        }

    }
}

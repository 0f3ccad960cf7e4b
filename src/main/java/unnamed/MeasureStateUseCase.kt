/*
 * Resets the measurement on the stored hardware item and reports whether it restarted. reset
 * pushes a trigger through measureFlag, which first sends a status query through the currently
 * active executor and, if that answers, sends a torque command; each failure or missing item
 * becomes false. The flag is replayed and ref-counted so startResult and stopResult share one
 * chain and a late subscriber sees the last outcome.
 */
package unnamed
import unnamed.ItemRepository as HwStoreFacade

import com.welvevia.dynoroad.core.utils.RxUtils
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.observable
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.observable.refCount

class MeasureStateUseCase(
    baseCommandExecutorProvider: CommandExecutorProvider,
    commandFactory: CommandFactory,
    hwStoreFacade: HwStoreFacade
) {

    private val resetTrigger = Subjects.create<Unit>()

    /**
     * Two stages per reset: a status query whose response counts as stopped, then, only if it
     * succeeded, a torque command whose success flag is the final value; the first stage's true is
     * never emitted on its own.
     */
    private val measureFlag = resetTrigger
        .flatMap { hwStoreFacade.getItems() }
        .flatMap { optionalHwModel ->
            optionalHwModel.mapOrElse(
                { hwModel ->
                    Flows.wrap(
                        observable { emitter: ObservableEmitter<Boolean> ->
                            baseCommandExecutorProvider.getActiveExecutor().execute(
                                hwModel.rawKey,
                                commandFactory.createStatusQuery(),
                                StopResponseHandler(emitter),
                                ErrorEmitterAction(emitter),
                                "performance_stop_measure",
                                FalseCompleteAction(emitter)
                            )
                        })
                },
                { RxUtils.just(false) }
            ).map { booleanValue -> optionalHwModel to booleanValue }
        }
        .flatMap { (optionalHwModel, booleanValue) ->
            if (!optionalHwModel.isEmpty() && booleanValue) {
                Flows.wrap(
                    observable { emitter: ObservableEmitter<Boolean> ->
                        baseCommandExecutorProvider.getActiveExecutor().execute(
                            optionalHwModel.get().rawKey,
                            commandFactory.createTorqueCommand(32767.0f, 0),
                            StartResponseHandler(emitter),
                            ErrorEmitterAction(emitter),
                            "performance_start_measure",
                            FalseCompleteAction(emitter)
                        )
                    })
            } else {
                // A missing item or a failed first stage ends here with false, so stopResult
                // fires.
                RxUtils.just(false)
            }
        }
        .replay(1)
        .refCount()

    /**
     * Fires only when the torque command reports success.
     */
    val startResult: Observable<Unit> = RxUtils.mapToUnit(
        measureFlag.filter { it }
    )

    /**
     * Fires for every false outcome: no item, a failed status query, or a start that did not
     * succeed.
     */
    val stopResult: Observable<Unit> = RxUtils.mapToUnit(
        measureFlag.filter { !it }
    )

    fun reset() {
        resetTrigger.onNext(Unit)
    }

    private class ErrorEmitterAction(private val mEmitter: ObservableEmitter<Boolean>) : (String) -> Unit {
        /**
         * Errors end the current stage with false instead of failing the shared stream, leaving it
         * usable for the next reset.
         */
        override fun invoke(errorCause: String) {
            mEmitter.onNext(false)
            mEmitter.onComplete()
        }
    }

    private class FalseCompleteAction(private val mEmitter: ObservableEmitter<Boolean>) : () -> Unit {
        override fun invoke() {
            mEmitter.onNext(false)
            mEmitter.onComplete()
        }
    }

    private class StopResponseHandler(private val mEmitter: ObservableEmitter<Boolean>) :
        (StopMeasure, BinaryVersion, Int?) -> Unit {
        /**
         * Any stop response counts as success, whatever its content or version.
         */
        override fun invoke(response: StopMeasure, fwVersion: BinaryVersion, t: Int?) {
            mEmitter.onNext(true)
            mEmitter.onComplete()
        }
    }

    private class StartResponseHandler(private val mEmitter: ObservableEmitter<Boolean>) :
        (StartMeasureResult, BinaryVersion, Int?) -> Unit {
        override fun invoke(response: StartMeasureResult, fwVersion: BinaryVersion, t: Int?) {
            // The result's own success flag decides between startResult and stopResult.
            mEmitter.onNext(response.isSuccess())
            mEmitter.onComplete()
        }

    }

}

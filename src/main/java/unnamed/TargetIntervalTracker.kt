/*
 * Measures target intervals by plugging a command builder into the generic interval measurer. For
 * each request it creates a sequencer that asks for the next motion-params command. The sequencer
 * reaches the tracker's command factory only through a weak reference, so it does not keep the
 * tracker alive.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.WeakHolder
import com.badoo.reaktive.observable.ObservableEmitter

class TargetIntervalTracker(
    commandExecutor: SequenceExecutor,
    mCommandFactory: CommandFactory,
    hwStoreFacade: ItemRepository,
    optionalFactory: OptionalFactory
) : AbstractIntervalMeasurer<Float>(commandExecutor, hwStoreFacade, optionalFactory) {
    private val commandFactory: CommandFactory

    init {
        this.commandFactory = mCommandFactory
    }

    /**
     * Called with the request's emitter and target list. Both are handed to a fresh sequencer,
     * with the optional factory taken from the base class.
     */
    override fun createIntervalCommand(
        emitter: ObservableEmitter<in Optional<List<Float>>>,
        targetIntervals: List<Float>
    ): AbstractIntervalMeasurer.IntervalCommandSequencer<Float> {
        @Suppress("UNCHECKED_CAST")
        return TargetIntervalObserver(
            this,
            emitter as ObservableEmitter<in Optional<List<Float>>>,
            getOptionalFactory(),
            targetIntervals as List<Float>
        )
    }

    private class TargetIntervalObserver(
        parent: TargetIntervalTracker,
        emitter: ObservableEmitter<in Optional<List<Float>>>,
        optionalFactory: OptionalFactory,
        targetDistancesM: List<Float>
    ) : AbstractIntervalMeasurer.IntervalCommandSequencer<Float>(emitter, optionalFactory, targetDistancesM) {

        /**
         * Once the tracker has been collected, createNextCommand returns null instead of a
         * command.
         */
        private val targetParent: WeakHolder<TargetIntervalTracker> = WeakHolder<TargetIntervalTracker>(parent)

        override fun createNextCommand(): CommandResponse<PhaseValueResult>? {
            val parentTracker = targetParent.getReference()
            if (parentTracker != null) {
                val factory = parentTracker.commandFactory
                if (factory != null) {
                    // The last target interval still open is sent: each result removes it, and
                    // its duration goes to the front of the list. An empty list throws
                    // NoSuchElementException here.
                    return factory.createMotionParams(
                        2,
                        1,
                        PerformanceDistance.Companion.tinyDistance,
                        getTargetIntervals().last().toFloat()
                    )
                }
            }
            return null
        }
    }
}

/*
 * Measures speed intervals: for each submitted list of speed ranges it issues one
 * motion-parameters command per range through the command factory, last range first, using the
 * base class pipeline for execution and output.
 */
package unnamed
import unnamed.ItemRepository as HwStoreFacade

import unnamed.Announceable as SpeedDifferences
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.WeakHolder
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableEmitter as sr

class SpeedIntervalMeasurer(
    commandExecutor: SequenceExecutor
,   private val mCommandFactory: CommandFactory
,   hwStoreFacade: HwStoreFacade
,   optionalFactory: OptionalFactory
): AbstractIntervalMeasurer<SpeedDifferences.SpeedRange>(commandExecutor, hwStoreFacade, optionalFactory) {
    override fun createIntervalCommand(
        emitter: sr<in Optional<List<Float>>>
    ,   targetIntervals: List<SpeedDifferences.SpeedRange>
    ): IntervalCommandSequencer<SpeedDifferences.SpeedRange> {
        return SpeedDifferenceSequencer(this, emitter, getOptionalFactory(), targetIntervals)
    }

    private class SpeedDifferenceSequencer(
        parent: SpeedIntervalMeasurer
    ,   emitter: sr<in Optional<List<Float>>>
    ,   optionalFactory: OptionalFactory
    ,   targetSpeedDifferencesKmh: List<SpeedDifferences.SpeedRange>
    ): IntervalCommandSequencer<SpeedDifferences.SpeedRange>(emitter, optionalFactory, targetSpeedDifferencesKmh) {
        /**
         * Holds the measurer weakly, so the sequencer does not keep it reachable during a run.
         */
        private val parentHolder: WeakHolder<SpeedIntervalMeasurer>

        init {
            parentHolder = WeakHolder(parent)
        }

        protected override fun createNextCommand(): CommandResponse<PhaseValueResult>? {
            val parent = parentHolder.getReference()
            // Once the measurer is gone no command is built, so the run stops without emitting.
            if (parent != null) {
                val factory = parent.mCommandFactory
                val range = getTargetIntervals().last()
                // The range start is raised to at least 0.49 and the stop sent unchanged: a range
                // from 0 to 30 is sent as 0.49 to 30, one from 20 to 50 stays 20 to 50.
                return factory.createMotionParams(1, 1, Math.max(0.49f, range.start), range.stop)
            } else {
                return null
            }
        }
    }
}

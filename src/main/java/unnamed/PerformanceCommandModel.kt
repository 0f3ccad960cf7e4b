/*
 * Turns a speed range into a motion-parameters command on the base model's command stream, with
 * timeFilter and timeThrehold fixed at 1.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.OptionalFactory
import kotlin.math.max

class PerformanceCommandModel(
        commandExecutor: SequenceExecutor,
        private val commandFactory: CommandFactory,
        hwStoreFacade: ItemRepository,
        optionalFactory: OptionalFactory
) : BasePerformanceModel<Announceable.SpeedRange>(commandExecutor, hwStoreFacade, optionalFactory) {
    override fun applyPerformance(target: Announceable.SpeedRange) {
        // The start speed is clamped to at least 0.49, so a range starting at 0 is sent as 0.49 up
        // to target.stop.
        commandSubject.onNext(commandFactory.createCreateMotionParamsCommand(timeFilter = 1, timeThrehold = 1, speedStart = max(0.49f, target.start), speedEnd = target.stop))
    }
}

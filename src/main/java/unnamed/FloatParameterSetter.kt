package unnamed

import com.welvevia.dynoroad.core.utils.OptionalFactory

/**
 * Publishes float parameter to hw device. Uses command factory to create command which
 * actually sets the parameter.
 */
class FloatParameterSetter(
        commandExecutor: SequenceExecutor,
        private val mCommandFactory: CommandFactory,
        hwStoreFacade: ItemRepository,
        optionalFactory: OptionalFactory
) : BasePerformanceModel<Float>(
        commandExecutor = commandExecutor,
        hwStoreFacade = hwStoreFacade,
        optionalFactory = optionalFactory
) {

    /**
     * The value becomes the start of a motion parameters command with fixed speed 2, distance 1
     * and the tiny distance interval. Every call pushes a new command.
     */
    override fun applyPerformance(value: Float) {
        commandSubject.onNext(
                mCommandFactory.createMotionParams(
                        speed = 2,
                        distance = 1,
                        interval = PerformanceDistance.tinyDistance,
                        start = value
                )
        )
    }

}

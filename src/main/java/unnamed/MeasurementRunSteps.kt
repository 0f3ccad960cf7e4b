package unnamed

import com.badoo.reaktive.observable.ObservableEmitter
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.nowSeconds

/*
 * The ride-state conditions and callbacks of a measurement run. CalibrationMeasurementViewModel's
 * sources hand the conditions to ConditionAwaitingCommandExecutor, which polls `status` until one
 * returns true; the callbacks turn a reply or a failure into the source's Optional error message
 * (empty = the step passed).
 */

/** The device reports the run armed (RUN): the engine is at the starting speed. */
class MinimalRpmCondition(
    private val viewModel: CalibrationMeasurementViewModel,
    private val settings: MeasurementSettingsModel
) : (Status.RideState?, StatusResponse) -> Boolean {
    override fun invoke(previous: Status.RideState?, status: StatusResponse): Boolean =
        status.status == Status.RideState.RUN
}

/** The acceleration has begun (GO). */
class AccelerationStartedCondition(
    private val viewModel: CalibrationMeasurementViewModel,
    private val settings: MeasurementSettingsModel
) : (Status.RideState?, StatusResponse) -> Boolean {
    override fun invoke(previous: Status.RideState?, status: StatusResponse): Boolean =
        status.status == Status.RideState.GO
}

/**
 * Waits for the end of the acceleration. While it lasts, the seconds since [startS] are published
 * and a fall of the speed is reported once with the highest speed reached. A free run ends it as
 * Success; an incorrect ride (braking) as DecelerationFoundFailure.
 */
class AccelerationFinishedCondition(
    private val viewModel: CalibrationMeasurementViewModel,
    private val emitter: ObservableEmitter<AccelerationResult>,
    private val startS: Int,
    private val settings: MeasurementSettingsModel
) : (Status.RideState?, StatusResponse) -> Boolean {
    private var maxSpeedKmh = 0
    private var speedChangeReported = false

    override fun invoke(previous: Status.RideState?, status: StatusResponse): Boolean {
        val speed = status.speedKmh ?: 0
        when (status.status) {
            Status.RideState.FREE_RUN, Status.RideState.HALF_FREE_RUN -> {
                emitter.onNext(AccelerationResult.Success)
                emitter.onComplete()
                return true
            }
            Status.RideState.ERR_INCORRECT_RIDE -> {
                emitter.onNext(AccelerationResult.DecelerationFoundFailure)
                emitter.onComplete()
                return true
            }
            else -> {
                viewModel.accelerationTimeSubject.onNext(nowSeconds() - startS)
                if (speed < maxSpeedKmh && !speedChangeReported) {
                    speedChangeReported = true
                    viewModel.speedChangeSubject.onNext(maxSpeedKmh)
                }
                maxSpeedKmh = maxOf(maxSpeedKmh, speed)
                // The run's top speed goes with its result (the saved measurement's maximum speed).
                viewModel.peakRpm = maxSpeedKmh
                return false
            }
        }
    }
}

/** A failed status poll during the acceleration. */
class HwFailureEmitter(private val emitter: ObservableEmitter<AccelerationResult>) : (String) -> Unit {
    override fun invoke(message: String) {
        emitter.onNext(AccelerationResult.HwCommunicationFailed(message))
        emitter.onComplete()
    }
}

/** The car rolls freely (FREE_RUN or HALF_FREE_RUN). */
class DecelerationStartedCondition(
    private val viewModel: CalibrationMeasurementViewModel
) : (Status.RideState?, StatusResponse) -> Boolean {
    override fun invoke(previous: Status.RideState?, status: StatusResponse): Boolean =
        status.status == Status.RideState.FREE_RUN || status.status == Status.RideState.HALF_FREE_RUN
}

/**
 * Waits until the device calculates. The device itself records the free run for the minimal
 * deceleration time it was started with (`start_measure,freePhase:`) and reports a missing or
 * broken one (ERR_NO_FREE_PHASE, ERR_INCORRECT_RIDE), which is the error message.
 */
class DecelerationFinishedCondition(
    private val viewModel: CalibrationMeasurementViewModel,
    private val emitter: ObservableEmitter<Optional<String>>,
    private val startS: Int,
    private val settings: MeasurementSettingsModel
) : (Status.RideState?, StatusResponse) -> Boolean {
    override fun invoke(previous: Status.RideState?, status: StatusResponse): Boolean {
        return when (status.status) {
            Status.RideState.CALCULATE, Status.RideState.CALCULATE_END -> {
                emitter.onNext(viewModel.optionalFactory.empty())
                emitter.onComplete()
                true
            }
            Status.RideState.ERR_NO_FREE_PHASE, Status.RideState.ERR_INCORRECT_RIDE -> {
                emitter.onNext(viewModel.optionalFactory.of(status.status.name))
                emitter.onComplete()
                true
            }
            else -> false
        }
    }
}

/** Waits for the end of the calculation (CALCULATE_END); an error state ends it with its name. */
class StatusCalculateEndCondition(
    private val viewModel: CalibrationMeasurementViewModel,
    private val emitter: ObservableEmitter<Optional<String>>
) : (Status.RideState?, StatusResponse) -> Boolean {
    override fun invoke(previous: Status.RideState?, status: StatusResponse): Boolean {
        return when (status.status) {
            Status.RideState.CALCULATE_END -> {
                emitter.onNext(viewModel.optionalFactory.empty())
                emitter.onComplete()
                true
            }
            Status.RideState.ERR_NO_FREE_PHASE, Status.RideState.ERR_INCORRECT_RIDE -> {
                emitter.onNext(viewModel.optionalFactory.of(status.status.name))
                emitter.onComplete()
                true
            }
            else -> false
        }
    }
}

/** `start_measure` reply: empty when the device started, else its return code. */
class StartMeasureCallback(
    private val emitter: ObservableEmitter<Optional<String>>,
    private val optionalFactory: OptionalFactory
) : (StartMeasureResult, BinaryVersion, Int?) -> Unit {
    override fun invoke(result: StartMeasureResult, version: BinaryVersion, time: Int?) {
        emitter.onNext(if (result.isSuccess()) optionalFactory.empty() else optionalFactory.of("StartMeasure(${result.retCode})"))
        emitter.onComplete()
    }
}

/** A condition met: the step passed. */
open class StepPassedEmitter(
    private val emitter: ObservableEmitter<Optional<String>>,
    private val optionalFactory: OptionalFactory
) : (Status.RideState) -> Unit {
    override fun invoke(state: Status.RideState) {
        emitter.onNext(optionalFactory.empty())
        emitter.onComplete()
    }
}

/** A failed command or poll: the step failed with its message. */
open class StepFailedEmitter(
    private val emitter: ObservableEmitter<Optional<String>>,
    private val optionalFactory: OptionalFactory
) : (String) -> Unit {
    override fun invoke(message: String) {
        emitter.onNext(optionalFactory.of(message))
        emitter.onComplete()
    }
}

class ErrorMessageEmitter2(emitter: ObservableEmitter<Optional<String>>, optionalFactory: OptionalFactory) : StepFailedEmitter(emitter, optionalFactory)
class ErrorMessageEmitter3(emitter: ObservableEmitter<Optional<String>>, optionalFactory: OptionalFactory) : StepFailedEmitter(emitter, optionalFactory)
class ErrorMessageEmitter4(emitter: ObservableEmitter<Optional<String>>, optionalFactory: OptionalFactory) : StepPassedEmitter(emitter, optionalFactory)
class ErrorMessageEmitter5(emitter: ObservableEmitter<Optional<String>>, optionalFactory: OptionalFactory) : StepFailedEmitter(emitter, optionalFactory)
class ErrorMessageEmitter6(emitter: ObservableEmitter<Optional<String>>, optionalFactory: OptionalFactory) : StepFailedEmitter(emitter, optionalFactory)
class ErrorMessageEmitter7(emitter: ObservableEmitter<Optional<String>>, optionalFactory: OptionalFactory) : StepPassedEmitter(emitter, optionalFactory)
class ErrorMessageEmitter8(emitter: ObservableEmitter<Optional<String>>, optionalFactory: OptionalFactory) : StepFailedEmitter(emitter, optionalFactory)
class ErrorMessageEmitter9(emitter: ObservableEmitter<Optional<String>>, optionalFactory: OptionalFactory) : StepFailedEmitter(emitter, optionalFactory)
class ErrorMessageEmitter10(emitter: ObservableEmitter<Optional<String>>, optionalFactory: OptionalFactory) : StepPassedEmitter(emitter, optionalFactory)

/** Ride-state callbacks of the polls whose condition itself reports the outcome. */
// The watch and debounce sources name the same no-op ride-state callback under these names.
typealias NoOpStateConsumer2 = NoOpStateConsumer

typealias NoOpStateConsumer3 = NoOpStateConsumer

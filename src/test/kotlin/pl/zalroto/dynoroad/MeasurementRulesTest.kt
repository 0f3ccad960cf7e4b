package pl.zalroto.dynoroad

import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.observable
import com.badoo.reaktive.observable.subscribe
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.calculateWheelDiameterMm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AccelerationFinishedCondition
import unnamed.AccelerationResult
import unnamed.AccelerationStartedCondition
import unnamed.AndroidAppParameters
import unnamed.CalibrationMeasurementViewModel
import unnamed.DecelerationFinishedCondition
import unnamed.MeasurementSettingsModel
import unnamed.MinimalRpmCondition
import unnamed.Status
import unnamed.Status.RideState
import unnamed.createAppModule

/** The rules the measurement jobs rest on: wheel and engine-speed arithmetic, and the ride-state conditions of a run. */
@RunWith(RobolectricTestRunner::class)
class MeasurementRulesTest {
    private val di = createAppModule(AndroidAppParameters(RuntimeEnvironment.getApplication())).direct
    private val core: CalibrationMeasurementViewModel = di.instance()
    private val settings = MeasurementSettingsModel(false, false, false, 2000, 5, 10, false, 0)
    private val logger: Logger = di.instance()

    private fun status(state: RideState, kmh: Int = 50) = Status(0, kmh, 19f, 1004f, 3600, 4f, 0, state)

    /** Feeds the statuses to a condition built on a live emitter; what the emitter received, and whether each status ended the wait. */
    private fun <T : Any> poll(make: (ObservableEmitter<T>) -> (RideState?, Status) -> Boolean, vararg statuses: Status): Pair<List<T>, List<Boolean>> {
        val seen = mutableListOf<T>()
        val ended = mutableListOf<Boolean>()
        observable<T> { emitter ->
            val condition = make(emitter)
            statuses.forEach { ended += condition(null, it) }
        }.subscribe { seen += it }
        return seen to ended
    }

    @Test
    fun wheelCircumferenceAndEngineSpeed() {
        // 205/55 R16: 16 in rim plus two sidewalls of 55 % of 205 mm.
        assertEquals(632, calculateWheelDiameterMm(205, 55, 16f, logger))
        assertEquals(1985.5f, core.calculateWheelCircumference(632), 0.1f)
        // 69 km/h on that wheel in a gear of overall ratio 5.2: about 3000 rpm, the calibration's engine speed.
        assertEquals(3012, core.calculateRpmFromSpeed(5.2f, 69, 632))
        assertEquals(0, core.calculateRpmFromSpeed(5.2f, 69, 0))
    }

    @Test
    fun runStartsOnTheDevicesArmedAndGoStates() {
        val armed = MinimalRpmCondition(core, settings)
        val go = AccelerationStartedCondition(core, settings)
        assertEquals(listOf(false, true, false), listOf(RideState.STOP, RideState.RUN, RideState.GO).map { armed(null, status(it)) })
        assertEquals(listOf(false, true), listOf(RideState.RUN, RideState.GO).map { go(null, status(it)) })
    }

    @Test
    fun accelerationEndsWithTheFreeRunOrFailsOnAnIncorrectRide() {
        val drops = mutableListOf<Int>()
        core.speedChangeSubject.subscribe { drops += it }
        val (ok, okEnded) = poll<AccelerationResult>({ AccelerationFinishedCondition(core, it, 0, settings) },
            status(RideState.GO, 60), status(RideState.GO, 80), status(RideState.GO, 75), status(RideState.GO, 70), status(RideState.FREE_RUN, 90))
        assertEquals(listOf(AccelerationResult.Success), ok)
        assertEquals(listOf(false, false, false, false, true), okEnded)
        // The speed fell once during the acceleration: reported once, with the highest speed reached.
        assertEquals(listOf(80), drops)
        val (braked, _) = poll<AccelerationResult>({ AccelerationFinishedCondition(core, it, 0, settings) }, status(RideState.ERR_INCORRECT_RIDE))
        assertEquals(listOf(AccelerationResult.DecelerationFoundFailure), braked)
    }

    @Test
    fun decelerationEndsWhenTheDeviceCalculatesOrReportsNoFreePhase() {
        val (done, ended) = poll<Optional<String>>({ DecelerationFinishedCondition(core, it, 0, settings) },
            status(RideState.FREE_RUN), status(RideState.CALCULATE))
        assertEquals(listOf(false, true), ended)
        assertFalse(done.single().isPresent())
        val (failed, _) = poll<Optional<String>>({ DecelerationFinishedCondition(core, it, 0, settings) }, status(RideState.ERR_NO_FREE_PHASE))
        assertTrue(failed.single().isPresent())
        assertEquals("ERR_NO_FREE_PHASE", failed.single().get())
    }
}

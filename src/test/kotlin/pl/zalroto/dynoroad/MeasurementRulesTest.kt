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
import com.welvevia.dynoroad.core.utils.Preconditions
import stubs.device.StubDevice
import unnamed.BinaryVersion
import unnamed.BtCommand
import unnamed.CommandExecutor
import unnamed.DynoReadResult
import unnamed.ExecutorProvider
import unnamed.GetMeasureCommand
import unnamed.GetMeasureDataProcedure
import unnamed.SequenceExecutor
import unnamed.Version
import unnamed.CarDataCommand
import unnamed.EditMeasurementProcedure
import com.welvevia.dynoroad.core.rest.helpers.measurement.RawDataChunkImpl
import com.welvevia.dynoroad.core.rest.helpers.measurement.RawDataImpl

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
        // The highest speed of the run goes with its result (the saved measurement's maximum speed).
        assertEquals(80, core.peakRpm)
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

    @Test
    fun aChunkWhoseCrcDoesNotMatchIsReadAgainFromTheSameOffset() {
        var now = 0L
        val device = StubDevice(clock = { now }).apply { authorizeForTest(3600) }
        device.handleLine("car_data,mass:1300,wheelDm:0.632,gearRatio:5.2")
        device.handleLine("start_measure,freePhase:3.0,minRPM:2000")
        now += 120_000
        val measure = GetMeasureCommand.parse(device.handleLine("get_measure").single()) as DynoReadResult.DynoReadSuccess
        var spoiled = false
        // The device's line, as the Bluetooth link hands it on; the chunk at offset 128 arrives once with a wrong CRC.
        val link = object : CommandExecutor {
            override fun <T> execute(address: String, command: BtCommand<T>, successCallback: (T, BinaryVersion, Int?) -> Unit,
                                     failureCallback: (String) -> Unit, tag: String, onDone: (() -> Unit)?) {
                var reply = device.handleLine(command.commandName).single()
                if (reply.startsWith("get,offset:128,") && !spoiled) { spoiled = true; reply = reply.replace(Regex("crc:[0-9a-f]+"), "crc:00000000") }
                successCallback(command.parse(reply), Version(1, 17, 0), null)
            }
        }
        val executors = object : ExecutorProvider {
            override fun getActiveExecutor() = link
            override val statusFlow = com.badoo.reaktive.observable.observableOf(Unit)
        }
        val mainThread = object : Preconditions { override fun checkIsInMainThread() {}; override fun checkIsNotInMainThread() {} }
        var read: String? = null
        GetMeasureDataProcedure(di.instance(), logger, SequenceExecutor(executors, mainThread))
            .start(device.address, measure, {}, { read = it }, { throw AssertionError(it.toString()) })
        val offsets = device.receivedLines.filter { it.startsWith("get,") }.map { it.substringAfter("offset:").toInt() }
        assertEquals(listOf(0, 128, 128) + (256 until measure.bufferSizeB step 128), offsets)
        // Every chunk once, in order: the chart as the device holds it.
        val chunks = (0 until measure.bufferSizeB step 128).map { StubDevice.parseArgs(device.handleLine("get,offset:$it").single().trim()).getValue("data") }
        assertEquals(chunks.joinToString(""), read)
    }

    /**
     * A stored run sent back to the device for a recalculation (set_data chunks at their byte offsets, then the total):
     * a chunk whose sending failed (the link gave no answer) is sent again at its own offset, and the device takes the
     * whole run and calculates it with the new car data.
     */
    @Test
    fun aRawDataChunkWhoseSendingFailedIsSentAgainAtItsOwnOffset() {
        val looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
        val device = StubDevice(clock = { android.os.SystemClock.uptimeMillis() }).apply { authorizeForTest(3600) }
        device.handleLine("car_data,mass:1300,wheelDm:0.632,gearRatio:5.2")
        device.handleLine("start_measure,freePhase:3.0,minRPM:2000")
        looper.idleFor(java.time.Duration.ofMinutes(2))
        val size = StubDevice.parseArgs(device.handleLine("get_data_info").single().trim()).getValue("size").toInt()
        val chunks = (0 until size step 128).map { StubDevice.parseArgs(device.handleLine("get_data,offset:$it").single().trim()) }
        val rawData = RawDataImpl(StubDevice.crcOf(chunks.map { it.getValue("data") }), chunks.map { RawDataChunkImpl(it["crc"], it["data"]) })
        // The device's line, as the Bluetooth link hands it on a little later; the chunk at offset 128 gets no answer once.
        var dropped = false
        val link = object : CommandExecutor {
            override fun <T> execute(address: String, command: BtCommand<T>, successCallback: (T, BinaryVersion, Int?) -> Unit,
                                     failureCallback: (String) -> Unit, tag: String, onDone: (() -> Unit)?) {
                android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                    if (command.commandName.startsWith("set_data,offset:128,") && !dropped) { dropped = true; failureCallback("timeout") }
                    else successCallback(command.parse(device.handleLine(command.commandName).single()), Version(1, 17, 0), null)
                }, 10)
            }
        }
        val executors = object : ExecutorProvider {
            override fun getActiveExecutor() = link
            override val statusFlow = com.badoo.reaktive.observable.observableOf(Unit)
        }
        val mainThread = object : Preconditions { override fun checkIsInMainThread() {}; override fun checkIsNotInMainThread() {} }
        fun stage() = SequenceExecutor(executors, mainThread)
        var recalculated: DynoReadResult.DynoReadSuccess? = null
        EditMeasurementProcedure(di.instance(), stage(), stage(), stage(), logger, stage(), stage()).start(device.address, rawData,
            CarDataCommand(1450, 0.632f, 3, 5.2f, 0, 0, 19, 1004f, Version(1, 17, 0)), {}, { recalculated = it }, { throw AssertionError(it.toString()) })
        looper.idleFor(java.time.Duration.ofSeconds(5))
        assertTrue(dropped)
        val offsets = device.receivedLines.filter { it.startsWith("set_data,") }.map { it.substringAfter("offset:").substringBefore(',').toInt() }
        assertEquals((0 until size step 128).toList() + 0, offsets)
        assertEquals(GetMeasureCommand.parse(device.handleLine("get_measure").single()), recalculated)
    }
}

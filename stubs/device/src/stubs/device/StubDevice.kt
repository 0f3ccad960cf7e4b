// Stand-in for: the "Dyno Road" measuring device (ESP32 module) at the other end of the app's
// Bluetooth link. It speaks the device's text protocol (one request line `cmd[,key:value…]\n`,
// one reply line `cmd,key:value…\n` or `cmd,ret:N\n`) and models a car run (CarRunModel.kt).
// Transport-independent: StubSppLink (classic RFCOMM) and StubBleLink (GATT ABF0/ABF1/ABF2) carry
// the lines to handleLine through Robolectric's Bluetooth shadows.
//
// Licence: the device starts UNAUTHORIZED (status `expire:0`). `auth1` answers a challenge,
// `auth2` always refuses (the licence server never authorizes); only a test may authorize it, by
// calling authorizeForTest.
package stubs.device

import java.security.MessageDigest
import java.util.Base64
import java.util.Locale
import java.util.zip.CRC32
import kotlin.math.PI
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.roundToInt

class StubDevice(
    /** Advertised / bonded name; the app accepts devices whose name contains "Dyno Road". */
    val name: String = "Dyno Road STUB",
    /** Bluetooth MAC address (upper case, as Android reports it). */
    val address: String = "24:0A:C4:D1:70:01",
    /** Serial number, lower-case hex (`serial,sn:`). */
    val serialNumber: String = "240ac4d17001",
    /** Milliseconds clock; in Robolectric pass `{ android.os.SystemClock.uptimeMillis() }` to follow the looper. */
    private val clock: () -> Long = { System.nanoTime() / 1_000_000 },
) {
    /** Reported by `version`; the app requires 1.16.1 … 1.17.0. */
    @Volatile var firmwareVersion: String = "1.17.0"
    @Volatile var sensorTemperatureC: Float = 19f
    @Volatile var sensorPressureHPa: Float = 1004f
    @Volatile var batteryV: Float = 4.05f
    @Volatile var engine: EngineModel = EngineModel()
    /** The car's real overall ratio, found by calibration when `car_data` carries gearRatio 0. */
    @Volatile var trueGearRatio: Float = 5.2f
    /** Seconds the driver holds the throttle steady at minRPM before accelerating. */
    @Volatile var waitBeforeGoMs: Long = 2000
    @Volatile var calculateMs: Long = 1000
    /** A charger plugged into the device: `status` flags bit 0 (the app waits for it before a firmware update). */
    @Volatile var externalPower: Boolean = false
    /** km/h the driver drives at while no calibration or run moves the car (the app waits for the car to move). */
    @Volatile var driverSpeedKmh: Float = 0f
    /** False: the device has not calibrated itself yet (newly mounted): `status` reports no speed (`kmh:NaN`) until a `force_selfcalib` has run. */
    @Volatile var selfCalibrated: Boolean = true

    private enum class Phase(val rideState: Int) {
        IDLE(0x00), CALIBRATING(0x02), WAIT(0x02), GO(0x01), FREE_RUN(0x03), CALCULATE(0x05), DONE(0x06)
    }

    private val lock = Any()
    private val log = ArrayList<String>()
    private val firmware = ArrayList<String>()
    private var licenceUntilMs: Long? = null
    private var authChallenge: String? = null
    private var authCounter = 0
    private var car: CarData? = null
    private var phase = Phase.IDLE
    private var phaseStartMs = 0L
    private var runStartMs = 0L
    private var calibrationRpm = 0
    private var performanceRun = false
    private var trace: RunTrace? = null
    private var result: RunResult? = null
    private var selfCalibUntilMs = 0L
    private var uploading = false
    private val uploadChunks = ArrayList<String>()
    private var uploadBytes = 0
    var rebootCount = 0
        private set

    /** Every request line received, for tests to inspect. */
    val receivedLines: List<String> get() = synchronized(lock) { log.toList() }

    /** Every `fw,data:` chunk accepted since the last reboot. */
    val firmwareChunks: List<String> get() = synchronized(lock) { firmware.toList() }

    val isAuthorized: Boolean get() = synchronized(lock) { expireS() > 0 }

    /** The only way to authorize this stand-in: a test grants a licence for [expireS] seconds. */
    fun authorizeForTest(expireS: Int) {
        synchronized(lock) { licenceUntilMs = clock() + expireS * 1000L }
    }

    /**
     * Handles one request line (with or without the trailing newline) and returns the reply
     * lines, each ending in `\n`.
     */
    fun handleLine(line: String): List<String> = synchronized(lock) {
        val text = line.trimEnd('\n', '\r')
        if (text.isEmpty()) return emptyList()
        log.add(text)
        val cmd = text.substringBefore(',')
        val args = parseArgs(text)
        advance()
        val reply = when (cmd) {
            "version" -> "version,ver:$firmwareVersion"
            "serial" -> "serial,sn:$serialNumber"
            "status" -> status()
            "auth1" -> auth1(args)
            "auth2" -> "auth2,ret:${if (authChallenge == null) RET_ERROR else RET_AUTH_REFUSED}"
            "car_data" -> carData(args)
            "start_calibration" -> startCalibration(args)
            "stop_calibration" -> stopCalibration()
            "start_measure" -> startMeasure(args)
            "stop_measure" -> stopMeasure()
            "get_measure" -> getMeasure()
            "get" -> chunk("get", result?.let { chartChunks(it) }, args)
            "get_data_info" -> dataInfo()
            "get_data" -> chunk("get_data", trace?.let { chunksOf(it.toRawBytes()) }, args)
            "set_data" -> setData(args)
            "calculate" -> calculate()
            "get_performance" -> performance(args)
            "force_selfcalib" -> forceSelfCalib()
            "fw" -> firmwareChunk(text.substringAfter("fw,data:", ""))
            "reboot" -> reboot()
            else -> "$cmd,ret:$RET_ERROR"
        }
        listOf("$reply\n")
    }

    // ----------------------------------------------------------------------------- commands

    private fun status(): String {
        val now = clock()
        val speedKmh = (currentSpeed(now) * 3.6f).roundToInt()
        val t = if (phase == Phase.IDLE || phase == Phase.DONE) 0 else (now - runStartMs).toInt()
        val flags = if (now < selfCalibUntilMs || externalPower) 1 else 0
        if (selfCalibUntilMs in 1..now) selfCalibrated = true
        return "status,t:$t,kmh:${if (selfCalibrated) speedKmh else "NaN"},eT:${f1(sensorTemperatureC)},eP:${f1(sensorPressureHPa)}," +
            "expire:${expireS()},vbat:${f2(batteryV)},flags:$flags,S:${phase.rideState}"
    }

    private fun auth1(args: Map<String, String>): String {
        val mac = args["mac"] ?: return "auth1,ret:$RET_ERROR"
        val timestamp = args["timestamp"]?.toIntOrNull() ?: return "auth1,ret:$RET_ERROR"
        authCounter++
        val rand = (clock() and 0x3fffffff).toInt() xor (authCounter * 7919)
        val hash = sha256Hex("$serialNumber|$mac|$timestamp|$authCounter|$rand")
        authChallenge = hash
        val macHex = address.replace(":", "").lowercase(Locale.ROOT)
        return "auth1,sn:$serialNumber,hash:$hash,mac:$macHex,counter:$authCounter,timestamp:$timestamp,rand:$rand"
    }

    private fun carData(args: Map<String, String>): String {
        if (isBusy()) return "car_data,ret:$RET_BUSY"
        val mass = args["mass"]?.toIntOrNull()
        val wheel = args["wheelDm"]?.toFloatOrNull()
        val ratio = args["gearRatio"]?.toFloatOrNull()
        if (mass == null || mass <= 0 || wheel == null || wheel.isNaN() || wheel <= 0f || ratio == null || ratio.isNaN()) {
            return "car_data,ret:$RET_ERROR"
        }
        car = CarData(
            massKg = mass,
            wheelDiameterM = wheel,
            gearRatio = ratio,
            gearNo = args["gearNo"]?.toIntOrNull() ?: 0,
            trans = args["trans"]?.toIntOrNull() ?: 0,
            norm = args["norm"]?.toIntOrNull() ?: 0,
            temperatureC = args["eT"]?.toFloatOrNull()?.takeUnless { it.isNaN() },
            pressureHPa = args["eP"]?.toFloatOrNull()?.takeUnless { it.isNaN() },
        )
        return "car_data,ret:0"
    }

    private fun startCalibration(args: Map<String, String>): String {
        if (isBusy()) return "start_calibration,ret:$RET_BUSY"
        if (expireS() <= 0) return "start_calibration,ret:$RET_NOT_AUTHORIZED"
        if (car == null) return "start_calibration,ret:$RET_ERROR"
        calibrationRpm = args["rpm"]?.toFloatOrNull()?.toInt()?.takeIf { it > 0 } ?: 2000
        enter(Phase.CALIBRATING)
        runStartMs = phaseStartMs
        return "start_calibration,ret:0"
    }

    private fun stopCalibration(): String {
        if (phase != Phase.CALIBRATING) return "stop_calibration,gearRatio:0.0"
        val car = car!!
        // The device measured the speed while the engine ran at the requested rpm.
        val v = calibrationSpeed(car)
        enter(Phase.IDLE)
        val ratio = calibrationRpm / 60f / (v / (PI.toFloat() * car.wheelDiameterM))
        return "stop_calibration,gearRatio:${f3(ratio)}"
    }

    private fun startMeasure(args: Map<String, String>): String {
        if (isBusy()) return "start_measure,ret:$RET_BUSY"
        if (expireS() <= 0) return "start_measure,ret:$RET_NOT_AUTHORIZED"
        val car = car ?: return "start_measure,ret:$RET_ERROR"
        val freePhase = args["freePhase"]?.toFloatOrNull() ?: 3f
        val minRpm = args["minRPM"]?.toFloatOrNull() ?: 0f
        val ratio = if (car.gearRatio > 0f) car.gearRatio else trueGearRatio
        // A free phase beyond a minute is the app's performance mode: coast until stop_measure.
        performanceRun = freePhase > 60f
        val coastS = if (performanceRun) 120f else freePhase.coerceIn(1f, 60f)
        trace = RunTrace.simulate(car, ratio, engine, max(0f, minRpm), coastS)
        result = null
        enter(Phase.WAIT)
        runStartMs = phaseStartMs
        return "start_measure,ret:0"
    }

    private fun stopMeasure(): String {
        if (phase == Phase.CALIBRATING || phase == Phase.CALCULATE) return "stop_measure,ret:$RET_BUSY"
        if (phase == Phase.WAIT || phase == Phase.GO || phase == Phase.FREE_RUN) {
            // Stopped before the device could compute: no result for this run (performance
            // runs keep their trace for get_performance).
            if (!performanceRun) trace = null
            enter(Phase.IDLE)
        }
        return "stop_measure,ret:0"
    }

    private fun getMeasure(): String {
        if (phase == Phase.CALCULATE || phase == Phase.CALIBRATING) return "get_measure,ret:$RET_BUSY"
        val r = result ?: return "get_measure,ret:$RET_NO_DATA"
        val chunks = chartChunks(r)
        return "get_measure,size:${r.toChartBytes().size},crc:${crcOf(chunks)}," +
            "p:${f1(r.maxPower.enginePowerHp)},pr:${r.maxPower.rpm.roundToInt()}," +
            "w:${f1(r.maxWheelPower.wheelPowerHp)},wr:${r.maxWheelPower.rpm.roundToInt()}," +
            "t:${f1(r.maxTorque.engineTorqueNm)},tr:${r.maxTorque.rpm.roundToInt()}," +
            "x:${f1(r.maxWheelTorque.wheelTorqueNm)},xr:${r.maxWheelTorque.rpm.roundToInt()}," +
            "eT:${f1(r.temperatureC)},eP:${f1(r.pressureHPa)}"
    }

    /** `get`/`get_data`: the chunk starting at decoded byte [offset], with the CRC of its text. */
    private fun chunk(cmd: String, chunks: List<Pair<Int, String>>?, args: Map<String, String>): String {
        if (isBusy()) return "$cmd,ret:$RET_BUSY"
        if (chunks == null) return "$cmd,ret:$RET_NO_DATA"
        val offset = args["offset"]?.toIntOrNull() ?: return "$cmd,ret:$RET_ERROR"
        val data = chunks.firstOrNull { it.first == offset }?.second ?: return "$cmd,ret:$RET_BAD_OFFSET"
        return "$cmd,offset:$offset,crc:${crcOf(data)},data:$data"
    }

    private fun dataInfo(): String {
        if (isBusy()) return "get_data_info,ret:$RET_BUSY"
        val raw = trace?.toRawBytes() ?: return "get_data_info,ret:$RET_NO_DATA"
        return "get_data_info,size:${raw.size},crc:${crcOf(chunksOf(raw))}"
    }

    /**
     * Raw-data upload: chunks `offset,crc,data` in order (CRC of each chunk's text, else ret 13),
     * then `offset:0,crc:<CRC of all chunk texts>,data:` which makes them the raw data.
     */
    private fun setData(args: Map<String, String>): String {
        if (isBusy()) return "set_data,ret:$RET_BUSY"
        val offset = args["offset"]?.toIntOrNull() ?: return "set_data,ret:$RET_ERROR"
        val crc = args["crc"] ?: return "set_data,ret:$RET_ERROR"
        val data = args["data"] ?: ""
        if (data.isEmpty()) {
            if (!uploading || crcOf(uploadChunks) != crc) return "set_data,ret:$RET_CRC"
            val raw = uploadChunks.fold(ByteArray(0)) { acc, s -> acc + Base64.getDecoder().decode(s) }
            uploading = false
            uploadChunks.clear()
            val t = RunTrace.fromRawBytes(raw, car) ?: return "set_data,ret:$RET_ERROR"
            trace = t
            result = null
            performanceRun = false
            return "set_data,ret:0"
        }
        if (crcOf(data) != crc) return "set_data,ret:$RET_CRC"
        if (offset == 0) {
            uploading = true
            uploadChunks.clear()
            uploadBytes = 0
        }
        if (!uploading || offset != uploadBytes) return "set_data,ret:$RET_BAD_OFFSET"
        val decoded = runCatching { Base64.getDecoder().decode(data) }.getOrNull() ?: return "set_data,ret:$RET_ERROR"
        uploadChunks.add(data)
        uploadBytes += decoded.size
        return "set_data,ret:0"
    }

    private fun calculate(): String {
        if (isBusy()) return "calculate,ret:$RET_BUSY"
        if (expireS() <= 0) return "calculate,ret:$RET_NOT_AUTHORIZED"
        val t = trace ?: return "calculate,ret:$RET_NO_DATA"
        // The car data sent since the upload (an edited mass, normalisation or weather) applies; the recorded
        // wheel and ratio stay those of the run.
        car?.let { c -> trace = RunTrace(c.copy(wheelDiameterM = t.car.wheelDiameterM, gearRatio = t.gearRatio), t.gearRatio, t.startRpm, t.goSpeeds, t.coastSpeeds) }
        result = null
        enter(Phase.CALCULATE)
        runStartMs = phaseStartMs
        return "calculate,ret:0"
    }

    /**
     * type 1: seconds from value1 to value2 km/h; type 2: seconds to cover value2 metres; type 3: metres driven from
     * value1 to value2 km/h. 0.0 = not reached (yet).
     */
    private fun performance(args: Map<String, String>): String {
        if (expireS() <= 0) return "get_performance,ret:$RET_NOT_AUTHORIZED"
        val t = trace ?: return "get_performance,ret:$RET_NO_DATA"
        val type = args["type"]?.toIntOrNull() ?: return "get_performance,ret:$RET_ERROR"
        val phaseArg = args["phase"]?.toIntOrNull() ?: 0
        val v1 = args["value1"]?.toFloatOrNull() ?: 0f
        val v2 = args["value2"]?.toFloatOrNull() ?: return "get_performance,ret:$RET_ERROR"
        // Only what has been driven so far counts.
        val driven = when (phase) {
            Phase.WAIT -> 0
            Phase.GO, Phase.FREE_RUN -> ((clock() - phaseStartMs + if (phase == Phase.FREE_RUN) t.goDurationMs else 0) / RunTrace.SAMPLE_MS).toInt()
            else -> t.goSpeeds.size + t.coastSpeeds.size
        }
        val speeds = (t.goSpeeds + t.coastSpeeds).take(driven)
        val value = when (type) {
            1 -> {
                val from = speeds.indexOfFirst { it * 3.6f >= v1 }
                val to = speeds.indexOfFirst { it * 3.6f >= v2 }
                if (from < 0 || to < 0) 0f else (to - from) * RunTrace.SAMPLE_S
            }
            2 -> {
                var distance = 0f
                var reached = -1
                for (i in speeds.indices) {
                    distance += speeds[i] * RunTrace.SAMPLE_S
                    if (distance >= v2) { reached = i; break }
                }
                if (reached < 0) 0f else (reached + 1) * RunTrace.SAMPLE_S
            }
            3 -> {
                val from = speeds.indexOfFirst { it * 3.6f >= v1 }
                val to = speeds.indexOfFirst { it * 3.6f >= v2 }
                if (from < 0 || to < 0) 0f else (from until to).sumOf { (speeds[it] * RunTrace.SAMPLE_S).toDouble() }.toFloat()
            }
            else -> return "get_performance,ret:$RET_ERROR"
        }
        return "get_performance,type:$type,phase:$phaseArg,value:${f3(value)}"
    }

    private fun forceSelfCalib(): String {
        if (isBusy()) return "force_selfcalib,ret:$RET_BUSY"
        selfCalibUntilMs = clock() + 3000
        return "force_selfcalib,ret:0"
    }

    /** Accepts any non-empty firmware line (ret 0); an empty one is a chunk CRC error (ret 40). */
    private fun firmwareChunk(data: String): String {
        if (isBusy()) return "fw,ret:$RET_BUSY"
        if (data.isEmpty()) return "fw,ret:$RET_FW_CHUNK"
        firmware.add(data)
        return "fw,ret:0"
    }

    /** Acknowledges with `reboot` and restarts: the run and uploads are forgotten, the licence stays. */
    private fun reboot(): String {
        rebootCount++
        enter(Phase.IDLE)
        car = null
        trace = null
        result = null
        uploading = false
        uploadChunks.clear()
        authChallenge = null
        firmware.clear()
        return "reboot"
    }

    // ----------------------------------------------------------------------------- run model

    /** Moves the run along the clock: WAIT → GO → FREE_RUN → CALCULATE → DONE. */
    private fun advance() {
        val now = clock()
        val t = trace
        if (phase == Phase.WAIT && now - phaseStartMs >= waitBeforeGoMs) enter(Phase.GO, phaseStartMs + waitBeforeGoMs)
        if (phase == Phase.GO && t != null && now - phaseStartMs >= t.goDurationMs) enter(Phase.FREE_RUN, phaseStartMs + t.goDurationMs)
        if (phase == Phase.FREE_RUN && t != null && !performanceRun && now - phaseStartMs >= t.coastDurationMs) {
            enter(Phase.CALCULATE, phaseStartMs + t.coastDurationMs)
        }
        if (phase == Phase.CALCULATE && now - phaseStartMs >= calculateMs) {
            result = trace?.let { RunResult.calculate(it, sensorTemperatureC, sensorPressureHPa) }
            enter(Phase.DONE, phaseStartMs + calculateMs)
        }
    }

    private fun enter(next: Phase, at: Long = clock()) {
        phase = next
        phaseStartMs = at
    }

    private fun currentSpeed(now: Long): Float {
        val t = trace
        return when (phase) {
            Phase.CALIBRATING -> car?.let { calibrationSpeed(it) } ?: 0f
            Phase.WAIT -> t?.speedAt(0) ?: 0f
            Phase.GO -> t?.speedAt(now - phaseStartMs) ?: 0f
            Phase.FREE_RUN -> t?.speedAt(t.goDurationMs + now - phaseStartMs) ?: 0f
            else -> driverSpeedKmh / 3.6f
        }
    }

    private fun calibrationSpeed(car: CarData): Float = RunTrace.speedOf(calibrationRpm.toFloat(), car.wheelDiameterM, trueGearRatio)

    private fun isBusy(): Boolean = phase == Phase.CALCULATE || phase == Phase.GO || phase == Phase.FREE_RUN || phase == Phase.WAIT

    private fun expireS(): Int {
        val until = licenceUntilMs ?: return 0
        return max(0, ceil((until - clock()) / 1000.0).toInt())
    }

    private fun chartChunks(r: RunResult): List<Pair<Int, String>> = chunksOf(r.toChartBytes())

    companion object {
        /** Decoded bytes per `get`/`get_data` chunk. */
        const val CHUNK_BYTES = 128
        const val RET_ERROR = 1
        const val RET_NO_DATA = 2
        const val RET_NOT_AUTHORIZED = 3
        const val RET_BAD_OFFSET = 4
        const val RET_AUTH_REFUSED = 5
        /** The app treats 9 as "device busy". */
        const val RET_BUSY = 9
        /** The app treats `set_data,ret:13` as a CRC failure. */
        const val RET_CRC = 13
        /** The app resends a firmware chunk on 40. */
        const val RET_FW_CHUNK = 40

        /** CRC-32 (java.util.zip) of the text's UTF-8 bytes, 8 lower-case hex digits. */
        fun crcOf(text: String): String = crcOf(listOf(text))

        /** CRC-32 over the texts one after the other (= of their concatenation). */
        fun crcOf(texts: List<String>): String {
            val crc = CRC32()
            texts.forEach { crc.update(it.toByteArray(Charsets.UTF_8)) }
            return String.format(Locale.ROOT, "%08x", crc.value)
        }

        @JvmName("crcOfChunks")
        private fun crcOf(chunks: List<Pair<Int, String>>): String = crcOf(chunks.map { it.second })

        /** Splits [bytes] into base64 chunks of [CHUNK_BYTES] decoded bytes, keyed by offset. */
        fun chunksOf(bytes: ByteArray): List<Pair<Int, String>> =
            (bytes.indices step CHUNK_BYTES).map { off ->
                off to Base64.getEncoder().encodeToString(bytes.copyOfRange(off, minOf(bytes.size, off + CHUNK_BYTES)))
            }

        /** `cmd,key:value,…` → map; a value may be empty (`data:`). */
        fun parseArgs(line: String): Map<String, String> =
            line.split(',').drop(1).filter { ':' in it }.associate { it.substringBefore(':') to it.substringAfter(':') }

        private fun sha256Hex(s: String): String =
            MessageDigest.getInstance("SHA-256").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

        private fun f1(v: Float) = String.format(Locale.ROOT, "%.1f", v)
        private fun f2(v: Float) = String.format(Locale.ROOT, "%.2f", v)
        private fun f3(v: Float) = String.format(Locale.ROOT, "%.3f", v)
    }
}

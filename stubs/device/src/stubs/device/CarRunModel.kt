// Stand-in for: the physics inside the measuring device (ESP32 "Dyno Road" module) – a simple
// model of a car run on one gear (acceleration at full throttle, then a coast-down with the
// clutch in) and the device's own calculation of the power/torque curve from the recorded speeds.
// Used by StubDevice, and by the stand-in server to calculate an edited measurement again from its raw run;
// nothing here is taken from the app.
package stubs.device

import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/** The car as the app describes it with `car_data` (mass kg, wheel diameter m, overall gear ratio…). */
data class CarData(
    val massKg: Int = 1200,
    val wheelDiameterM: Float = 0.63f,
    val gearRatio: Float = 0f,
    val gearNo: Int = 3,
    val trans: Int = 0,
    val norm: Int = 0,
    val temperatureC: Float? = null,
    val pressureHPa: Float? = null,
)

/** The engine of the simulated car: a torque curve with one peak. */
data class EngineModel(
    val peakTorqueNm: Float = 250f,
    val peakTorqueRpm: Float = 4000f,
    val idleRpm: Float = 900f,
    val redlineRpm: Float = 6500f,
    val drivelineEfficiency: Float = 0.85f,
) {
    fun torqueAt(rpm: Float): Float {
        val x = (rpm - peakTorqueRpm) / 5000f
        return max(0.25f * peakTorqueNm, peakTorqueNm * (1f - x * x))
    }
}

/** A recorded run: speeds (m/s) sampled every [SAMPLE_S] during acceleration and then coasting. */
class RunTrace(
    val car: CarData,
    val gearRatio: Float,
    val startRpm: Float,
    val goSpeeds: FloatArray,
    val coastSpeeds: FloatArray,
) {
    val goDurationMs: Long get() = goSpeeds.size * SAMPLE_MS
    val coastDurationMs: Long get() = coastSpeeds.size * SAMPLE_MS

    /** Speed in m/s at [ms] after the start of the acceleration phase. */
    fun speedAt(ms: Long): Float {
        val i = (ms / SAMPLE_MS).toInt()
        return when {
            i < 0 -> goSpeeds.firstOrNull() ?: 0f
            i < goSpeeds.size -> goSpeeds[i]
            i - goSpeeds.size < coastSpeeds.size -> coastSpeeds[i - goSpeeds.size]
            else -> coastSpeeds.lastOrNull() ?: goSpeeds.lastOrNull() ?: 0f
        }
    }

    fun rpmAt(v: Float): Float = rpmOf(v, car.wheelDiameterM, gearRatio)

    /** The device's raw data: a little-endian header, then every GO and coast speed as float. */
    fun toRawBytes(): ByteArray {
        val buf = ByteBuffer.allocate(48 + 4 * (goSpeeds.size + coastSpeeds.size)).order(ByteOrder.LITTLE_ENDIAN)
        buf.put("DRR1".toByteArray()).putFloat(SAMPLE_S).putInt(goSpeeds.size).putInt(coastSpeeds.size)
        buf.putFloat(gearRatio).putFloat(car.wheelDiameterM).putInt(car.massKg).putInt(car.gearNo)
        buf.putInt(car.trans).putInt(car.norm).putFloat(startRpm).putFloat(0f)
        goSpeeds.forEach { buf.putFloat(it) }
        coastSpeeds.forEach { buf.putFloat(it) }
        return buf.array()
    }

    companion object {
        const val SAMPLE_MS = 20L
        const val SAMPLE_S = 0.02f

        fun rpmOf(v: Float, wheelDiameterM: Float, gearRatio: Float): Float =
            (v / (PI.toFloat() * wheelDiameterM) * 60f * gearRatio)

        fun speedOf(rpm: Float, wheelDiameterM: Float, gearRatio: Float): Float =
            rpm / 60f / gearRatio * PI.toFloat() * wheelDiameterM

        /** Reads back what [toRawBytes] wrote (raw data uploaded with `set_data`); null if malformed. */
        fun fromRawBytes(bytes: ByteArray, current: CarData?): RunTrace? = runCatching {
            val buf = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
            val magic = ByteArray(4).also { buf.get(it) }
            if (String(magic) != "DRR1") return null
            buf.getFloat()
            val goN = buf.getInt()
            val coastN = buf.getInt()
            val ratio = buf.getFloat()
            val wheel = buf.getFloat()
            val mass = buf.getInt()
            val gearNo = buf.getInt()
            val trans = buf.getInt()
            val norm = buf.getInt()
            val startRpm = buf.getFloat()
            buf.getFloat()
            val go = FloatArray(goN) { buf.getFloat() }
            val coast = FloatArray(coastN) { buf.getFloat() }
            // Values the app sent with car_data since (an edited mass, new weather) win.
            val car = current ?: CarData(mass, wheel, ratio, gearNo, trans, norm)
            RunTrace(car.copy(wheelDiameterM = wheel, gearRatio = ratio), ratio, startRpm, go, coast)
        }.getOrNull()

        /**
         * Simulates a run: from [startRpm] (or standing, if 0) at full throttle up to the redline,
         * then coasting for [coastS] seconds.
         */
        fun simulate(car: CarData, gearRatio: Float, engine: EngineModel, startRpm: Float, coastS: Float): RunTrace {
            val d = car.wheelDiameterM
            val m = car.massKg.toFloat()
            val go = ArrayList<Float>()
            var v = if (startRpm <= 0f) 0f else speedOf(startRpm, d, gearRatio)
            var t = 0f
            var nextSample = 0f
            val dt = 0.002f
            while (t < 40f) {
                val rpm = max(rpmOf(v, d, gearRatio), engine.idleRpm)
                if (rpmOf(v, d, gearRatio) >= engine.redlineRpm) break
                if (t >= nextSample) { go.add(v); nextSample += SAMPLE_S }
                val drive = engine.torqueAt(rpm) * gearRatio * engine.drivelineEfficiency / (d / 2f)
                v += (drive - resistance(v, m)) / m * dt
                t += dt
            }
            val coast = ArrayList<Float>()
            t = 0f
            nextSample = 0f
            while (t < coastS) {
                if (t >= nextSample) { coast.add(v); nextSample += SAMPLE_S }
                val engineDrag = (12f + 0.004f * rpmOf(v, d, gearRatio)) * gearRatio / (d / 2f)
                v = max(0f, v - (resistance(v, m) + engineDrag) / m * dt)
                t += dt
            }
            return RunTrace(car, gearRatio, startRpm, go.toFloatArray(), coast.toFloatArray())
        }

        /** Rolling resistance and air drag, N. */
        private fun resistance(v: Float, massKg: Float): Float =
            if (v <= 0f) 0f else 0.013f * massKg * 9.81f + 0.5f * 1.2f * 0.65f * v * v
    }
}

/** One point of the calculated curve. */
data class CurvePoint(
    val rpm: Float,
    val enginePowerHp: Float,
    val engineTorqueNm: Float,
    val wheelPowerHp: Float,
    val wheelTorqueNm: Float,
    val speedKmh: Float,
)

/** What the device computes from a [RunTrace]: the curve, the peaks and the chart blob. */
class RunResult(val trace: RunTrace, val points: List<CurvePoint>, val correction: Float, val temperatureC: Float, val pressureHPa: Float) {
    val maxPower: CurvePoint get() = points.maxByOrNull { it.enginePowerHp } ?: EMPTY
    val maxWheelPower: CurvePoint get() = points.maxByOrNull { it.wheelPowerHp } ?: EMPTY
    val maxTorque: CurvePoint get() = points.maxByOrNull { it.engineTorqueNm } ?: EMPTY
    val maxWheelTorque: CurvePoint get() = points.maxByOrNull { it.wheelTorqueNm } ?: EMPTY

    /**
     * The chart data sent with `get`: a little-endian header ("DRC1", point count, gear ratio, wheel diameter, mass,
     * normalisation, correction factor, temperature, pressure), then 6 floats per curve point (rpm, engine power and
     * torque, wheel power and torque, km/h).
     */
    fun toChartBytes(): ByteArray {
        val buf = ByteBuffer.allocate(CHART_HEADER_BYTES + points.size * 24).order(ByteOrder.LITTLE_ENDIAN)
        buf.put("DRC1".toByteArray()).putInt(points.size).putFloat(trace.gearRatio)
        buf.putFloat(trace.car.wheelDiameterM).putInt(trace.car.massKg).putInt(trace.car.norm)
        buf.putFloat(correction).putFloat(temperatureC).putFloat(pressureHPa)
        points.forEach {
            buf.putFloat(it.rpm).putFloat(it.enginePowerHp).putFloat(it.engineTorqueNm)
            buf.putFloat(it.wheelPowerHp).putFloat(it.wheelTorqueNm).putFloat(it.speedKmh)
        }
        return buf.array()
    }

    companion object {
        const val CHART_HEADER_BYTES = 36
        private val EMPTY = CurvePoint(0f, 0f, 0f, 0f, 0f, 0f)
        private const val WATTS_PER_HP = 745.7f
        private const val RPM_STEP = 50f

        /**
         * Wheel power = m·a·v from the acceleration; the losses (rolling, air, driveline) come
         * from the coast-down deceleration at the same speed; engine power = wheel power + losses.
         * Powers and torques are corrected to standard air by the normalisation in the car data.
         */
        fun calculate(trace: RunTrace, sensorTemperatureC: Float, sensorPressureHPa: Float): RunResult {
            val car = trace.car
            val m = car.massKg.toFloat()
            val tC = car.temperatureC?.takeUnless { it.isNaN() } ?: sensorTemperatureC
            val pH = car.pressureHPa?.takeUnless { it.isNaN() } ?: sensorPressureHPa
            val cf = correctionFactor(car.norm, tC, pH)
            val go = trace.goSpeeds
            val coast = trace.coastSpeeds
            val bins = sortedMapOf<Int, MutableList<CurvePoint>>()
            for (i in 2 until go.size - 2) {
                val v = go[i]
                val a = (go[i + 2] - go[i - 2]) / (4 * RunTrace.SAMPLE_S)
                val rpm = trace.rpmAt(v)
                if (rpm < 1000f || v <= 0f) continue
                val wheelW = m * a * v
                val engineW = (m * a + lossForce(coast, v, m)) * v
                val omega = 2f * PI.toFloat() * rpm / 60f
                val point = CurvePoint(
                    rpm,
                    engineW / WATTS_PER_HP * cf,
                    engineW / omega * cf,
                    wheelW / WATTS_PER_HP * cf,
                    wheelW / omega * cf,
                    v * 3.6f,
                )
                bins.getOrPut((rpm / RPM_STEP).toInt()) { ArrayList() }.add(point)
            }
            val points = bins.map { (bin, list) ->
                CurvePoint(
                    bin * RPM_STEP + RPM_STEP / 2,
                    list.map { it.enginePowerHp }.average().toFloat(),
                    list.map { it.engineTorqueNm }.average().toFloat(),
                    list.map { it.wheelPowerHp }.average().toFloat(),
                    list.map { it.wheelTorqueNm }.average().toFloat(),
                    list.map { it.speedKmh }.average().toFloat(),
                )
            }
            return RunResult(trace, points, cf, tC, pH)
        }

        /** m·|deceleration| while coasting at speed [v] (nearest coast samples), N. */
        private fun lossForce(coast: FloatArray, v: Float, m: Float): Float {
            if (coast.size < 5) return 0.013f * m * 9.81f
            var best = 2
            for (i in 2 until coast.size - 2) {
                if (abs(coast[i] - v) < abs(coast[best] - v)) best = i
            }
            val a = (coast[best - 2] - coast[best + 2]) / (4 * RunTrace.SAMPLE_S)
            return max(0f, a) * m
        }

        /** 0 none, 1 DIN 70020, 2 SAE J1349, 3 EWG 80/1269 (the app's order of normalisations). */
        fun correctionFactor(norm: Int, temperatureC: Float, pressureHPa: Float): Float {
            val k = temperatureC + 273.15f
            val p = if (pressureHPa.isNaN() || pressureHPa <= 0f) 1013f else pressureHPa
            return when (norm) {
                1 -> 1013f / p * sqrt(k / 293f)
                2 -> 1.18f * (990f / p) * sqrt(k / 298f) - 0.18f
                3 -> (990f / p).pow(1.2f) * (k / 298f).pow(0.6f)
                else -> 1f
            }.let { min(max(it, 0.8f), 1.2f) }
        }
    }
}

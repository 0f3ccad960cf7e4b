/*
 * Models acceleration runs as a sealed set of three fixed ranges plus a custom start/stop range,
 * overriding members of PerformanceSpeedTrackBase. Each variant gives a target (start) speed and a
 * list of Announceable.SpeedRange values whose stops are the marks to time. It also reports itself
 * to callers through one callback, either as a text key or as whole speeds. Every speed threshold
 * comes from the companion's lazily computed marks, each picking one of two scales according to
 * isEnabled().
 */
package unnamed

import com.welvevia.dynoroad.core.utils.isEnabled
import kotlinx.parcelize.Parcelize
import kotlin.math.roundToInt

sealed class AccelerationRange : PerformanceSpeedTrackBase() {
    @Parcelize
    class CustomRange(val speedStartKmh: Float, val speedStopKmh: Float) : AccelerationRange() {
        /**
         * Emits each range's start and then its stop, in range order, without removing duplicates.
         * For example, CustomRange(0f, 300f) on the isEnabled()-false scale gives 0.49, 60, 0.49,
         * 100, 100, 200, 200, 250, 0, 300.
         */
        override fun getDistancesFor(maxSpeed: Float?): List<Float> =
            getRangesFor(maxSpeed).flatMap { range ->
                arrayListOf(
                    range.start,
                    range.stop
                )
            }
    }

    @Parcelize
    data object ZeroToSixtyKmh : AccelerationRange()

    @Parcelize
    data object OneHundredToTwoHundredKmh : AccelerationRange()

    @Parcelize
    data object ZeroToOneHundredKmh : AccelerationRange()

    companion object {
        // The lowest mark is the same in both modes.
        val speedMark10 by lazy {
            if (isEnabled()) {
                10f
            } else {
                10f
            }
        }

        /**
         * Each mark is computed on first read and then cached by lazy, so the scale in force at
         * that first read holds for the life of the process. Marks read at different times could
         * come from different scales if isEnabled() changes between first reads.
         */
        val speedMark20 by lazy {
            if (isEnabled()) {
                11f
            } else {
                20f
            }
        }

        val speedMark30 by lazy {
            if (isEnabled()) {
                12f
            } else {
                30f
            }
        }

        val speedMark40 by lazy {
            if (isEnabled()) {
                13f
            } else {
                40f
            }
        }

        val speedMark50 by lazy {
            if (isEnabled()) {
                14f
            } else {
                50f
            }
        }

        val speedMark60 by lazy {
            if (isEnabled()) {
                15f
            } else {
                60f
            }
        }

        val speedMark70 by lazy {
            if (isEnabled()) {
                16f
            } else {
                70f
            }
        }

        val speedMark80 by lazy {
            if (isEnabled()) {
                17f
            } else {
                80f
            }
        }

        val speedMark90 by lazy {
            if (isEnabled()) {
                18f
            } else {
                90f
            }
        }

        val speedMark100 by lazy {
            if (isEnabled()) {
                19f
            } else {
                100f
            }
        }

        /**
         * From here up, the isEnabled() scale rises by 0.5 per 10 km/h step instead of by 1.
         */
        val speedMark110 by lazy {
            if (isEnabled()) {
                19.5f
            } else {
                110f
            }
        }

        val speedMark120 by lazy {
            if (isEnabled()) {
                20f
            } else {
                120f
            }
        }

        val speedMark130 by lazy {
            if (isEnabled()) {
                20.5f
            } else {
                130f
            }
        }

        val speedMark140 by lazy {
            if (isEnabled()) {
                21f
            } else {
                140f
            }
        }

        val speedMark150 by lazy {
            if (isEnabled()) {
                21.5f
            } else {
                150f
            }
        }

        val speedMark160 by lazy {
            if (isEnabled()) {
                22f
            } else {
                160f
            }
        }

        val speedMark170 by lazy {
            if (isEnabled()) {
                22.5f
            } else {
                170f
            }
        }

        val speedMark180 by lazy {
            if (isEnabled()) {
                23f
            } else {
                180f
            }
        }

        val speedMark190 by lazy {
            if (isEnabled()) {
                23.5f
            } else {
                190f
            }
        }

        val speedMark200 by lazy {
            if (isEnabled()) {
                24f
            } else {
                200f
            }
        }

        val speedMark250 by lazy {
            if (isEnabled()) {
                25.1f
            } else {
                250f
            }
        }
    }


    /**
     * The two from-standstill variants return 0.49, the same start used by every range they build
     * in getRangesFor. The other variants return the start of their own span.
     */
    override val targetSpeed: Float
        get() = when (this) {
            is ZeroToSixtyKmh -> {
                0.49f
            }
            is OneHundredToTwoHundredKmh -> {
                speedMark100
            }
            is ZeroToOneHundredKmh -> {
                0.49f
            }
            is CustomRange -> {
                speedStartKmh
            }
        }

    /**
     * maxSpeed is not read by any branch. Each fixed variant returns ranges that share one start
     * and have stops rising through consecutive marks, so ZeroToSixtyKmh yields six ranges ending
     * at speedMark10 through speedMark60.
     */
    override fun getRangesFor(maxSpeed: Float?) = when (this) {
        is ZeroToSixtyKmh -> {
            listOf<Announceable.SpeedRange>(
                Announceable.SpeedRange(0.49f, speedMark10),
                Announceable.SpeedRange(0.49f, speedMark20),
                Announceable.SpeedRange(0.49f, speedMark30),
                Announceable.SpeedRange(0.49f, speedMark40),
                Announceable.SpeedRange(0.49f, speedMark50),
                Announceable.SpeedRange(0.49f, speedMark60)
            )
        }
        is OneHundredToTwoHundredKmh -> {
            listOf<Announceable.SpeedRange>(
                Announceable.SpeedRange(speedMark100, speedMark110),
                Announceable.SpeedRange(speedMark100, speedMark120),
                Announceable.SpeedRange(speedMark100, speedMark130),
                Announceable.SpeedRange(speedMark100, speedMark140),
                Announceable.SpeedRange(speedMark100, speedMark150),
                Announceable.SpeedRange(speedMark100, speedMark160),
                Announceable.SpeedRange(speedMark100, speedMark170),
                Announceable.SpeedRange(speedMark100, speedMark180),
                Announceable.SpeedRange(speedMark100, speedMark190),
                Announceable.SpeedRange(speedMark100, speedMark200)
            )
        }
        is ZeroToOneHundredKmh -> {
            listOf<Announceable.SpeedRange>(
                Announceable.SpeedRange(0.49f, speedMark10),
                Announceable.SpeedRange(0.49f, speedMark20),
                Announceable.SpeedRange(0.49f, speedMark30),
                Announceable.SpeedRange(0.49f, speedMark40),
                Announceable.SpeedRange(0.49f, speedMark50),
                Announceable.SpeedRange(0.49f, speedMark60),
                Announceable.SpeedRange(0.49f, speedMark70),
                Announceable.SpeedRange(0.49f, speedMark80),
                Announceable.SpeedRange(0.49f, speedMark90),
                Announceable.SpeedRange(0.49f, speedMark100),
            )
        }
        is CustomRange -> {
            // Collects the standard spans that fit inside the custom span, then always appends the
            // custom span itself as the last entry.
            val list = ArrayList<Announceable.SpeedRange>()

            // A stop exactly equal to the mark is not enough here: on the isEnabled()-false scale,
            // CustomRange(0f, 60f) skips this 0–60 span and keeps only its own.
            if (speedStartKmh <= 0.49f && speedMark60 < speedStopKmh) {
                list.add(Announceable.SpeedRange(0.49f, speedMark60))
            }
            if (speedStartKmh <= 0.49f && speedMark100 < speedStopKmh) {
                list.add(Announceable.SpeedRange(0.49f, speedMark100))
            }
            // The else-if branch also accepts a stop equal to speedMark200, but only when the
            // start is strictly below speedMark100. On the isEnabled()-false scale, a run from 50
            // to 200 adds this span, while a run from 100 to 200 does not.
            if (speedStartKmh <= speedMark100 && speedMark200 < speedStopKmh) {
                list.add(Announceable.SpeedRange(speedMark100, speedMark200))
            } else if (speedStartKmh < speedMark100 && speedMark200 <= speedStopKmh) {
                list.add(Announceable.SpeedRange(speedMark100, speedMark200))
            }
            // This follows the same two-case rule as the 100–200 span, using speedMark200 and
            // speedMark250 as the bounds.
            if (speedStartKmh <= speedMark200 && speedMark250 < speedStopKmh) {
                list.add(Announceable.SpeedRange(speedMark200, speedMark250))
            } else if (speedStartKmh < speedMark200 && speedMark250 <= speedStopKmh) {
                list.add(Announceable.SpeedRange(speedMark200, speedMark250))
            }

            // The custom span is appended even when it matches a standard span already added, so
            // the list is never empty.
            list.add(Announceable.SpeedRange(speedStartKmh, speedStopKmh))

            list
        }
    }

    /**
     * Calls exactly one callback per variant; the float and single-int callbacks are never called
     * here. Fixed variants pass a string key. A custom range passes its bounds rounded with
     * roundToInt, so CustomRange(49.5f, 120.4f) passes 50 and 120.
     */
    override fun forEachRanged(
        noArgumentCallback: (String) -> Unit,
        oneFloatArgumentMCallback: (Float) -> Unit,
        oneIntArgumentKmhCallback: (Int) -> Unit,
        twoIntArgumentKmhRangeCallback: (Int, Int) -> Unit
    ) {
        when (this) {
            is ZeroToSixtyKmh -> {
                noArgumentCallback("zero_to_sixty_kmh")
            }
            is OneHundredToTwoHundredKmh -> {
                noArgumentCallback("one_hundred_to_two_hundred_kmh")
            }
            is ZeroToOneHundredKmh -> {
                noArgumentCallback("zero_to_one_hundred_kmh")
            }
            is CustomRange -> {
                twoIntArgumentKmhRangeCallback(speedStartKmh.roundToInt(), speedStopKmh.roundToInt())
            }
        }
    }

    /**
     * Reports only the end speed, rounded to a whole number. For example, ZeroToSixtyKmh gives 60
     * on the isEnabled()-false scale and 15 on the other. A custom range reports its stop.
     */
    override fun forEachFormatted(
        noArgumentCallback: (String) -> Unit,
        oneFloatArgumentMCallback: (Float) -> Unit,
        oneIntArgumentKmhCallback: (Int) -> Unit,
        twoIntArgumentKmhRangeCallback: (Int, Int) -> Unit
    ) {
        when (this) {
            is ZeroToSixtyKmh -> {
                oneIntArgumentKmhCallback(speedMark60.roundToInt())
            }
            is OneHundredToTwoHundredKmh -> {
                oneIntArgumentKmhCallback(speedMark200.roundToInt())
            }
            is ZeroToOneHundredKmh -> {
                oneIntArgumentKmhCallback(speedMark100.roundToInt())
            }
            is CustomRange -> {
                oneIntArgumentKmhCallback(speedStopKmh.roundToInt())
            }
        }
    }
}

/*
 * Builds the announcement and the labelled time entries for a recorded run from a
 * PerformanceResultModel. The companion checks decide which nested class fits a result: exactly
 * four, five or six standard marks from 60 ft up to a mile, or any non-empty mark list for
 * DistanceFeedback. Every entries getter reads two lists side by side: distanceIntervalsM, and
 * timeIntervalsS, whose first values are one time per distance mark and whose remaining values are
 * speed-interval times. When no speed times follow, entries is a short list of distance entries
 * only. Otherwise roundedLastValue lays speed entries into even slots and the subclass writes
 * distance entries into the odd slots.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.floatEquals
import kotlin.math.roundToInt

/**
 * The nested classes below are its direct subclasses; primaryValue is shared by all of them, while
 * entries and announce differ per kind.
 */
internal sealed class PerformanceFeedback : PerformanceFeedbackBase {
    /**
     * Private, so only classes declared inside this one can extend it; it just hands both
     * arguments to the base.
     */
    private constructor(performanceResult: PerformanceResultModel, stringIdentifierToTextProvider: StringResolverProvider) : super(
        performanceResult,
        stringIdentifierToTextProvider
    )

    /**
     * The headline number is the run's maximum speed in km/h, passed through from the result
     * unchanged.
     */
    override val primaryValue: Int?
        get() = mPerformanceResult.maxSpeedKmh

    /**
     * Handles any non-empty mark list and labels marks purely by position: 60 ft, 330 ft, eighth,
     * quarter, half, one mile, whatever the recorded values are.
     */
    abstract class DistanceFeedback(
        performanceResult: PerformanceResultModel,
        stringIdentifierToTextProvider: StringResolverProvider
    ) : PerformanceFeedback(performanceResult, stringIdentifierToTextProvider) {
        /**
         * Unlike the fixed-set matchers, this accepts any number of marks with any values, as long
         * as one exists.
         */
        companion object {
            /**
             * announce reads the last distance, so this must return true before a
             * DistanceFeedback is used.
             */
            fun hasPerformanceData(performanceResult: PerformanceResultModel): Boolean =
                performanceResult.distanceIntervalsM.isNotEmpty()
        }

        /**
         * Announces the last recorded distance as a custom value rather than a fixed distance.
         */
        override fun announce(callback: (String) -> Unit) {
            bindSecondary(
                PerformanceDistance.CustomDistance(mPerformanceResult.distanceIntervalsM.last()),
                mStringIdentifierToTextProvider.createStringResolver(),
                callback,
            )
        }

        /**
         * The same two layouts as the fixed-set classes, but each entry is guarded by how many
         * marks exist, so shorter lists don't index past the end.
         */
        override val entries: List<Pair<TextFormat, DurationS>?>
            get() {
                // Drops the first mark so distances.size counts only the marks after it; three
                // marks give distances.size 2.
                val distances = mPerformanceResult.distanceIntervalsM.drop(1)
                // times[i] is the time for distanceIntervalsM[i]; any times after the last mark's
                // belong to speed intervals.
                val times = mPerformanceResult.timeIntervalsS

                // Equal counts mean the result carries no speed times, so only distance entries
                // are returned, with no null slots. Example: marks [60 ft, 1/16 mile, 1/8 mile]
                // with three times give 2 + 1 == 3 and take this branch.
                if (distances.size + 1 == times.size) {
                    val expectedEntries = mutableListOf<Pair<TextFormat, DurationS>?>().apply {
                        // The first mark's time is listed at every size, under the 60 ft label.
                        add(IntArgumentDistanceDifference("distance_feet_format", 60) to formatDuration(times[0]))

                        // With distances.size 1 only the 60 ft entry is listed; 2 adds 330 ft; 3
                        // gives 60 ft, eighth, 330 ft; 4 appends quarter; 5 reorders to 60 ft,
                        // quarter, 330 ft, half, eighth; 6 or more appends the mile from times[5].
                        if (distances.size > 1) {
                            if (distances.size > 2) {
                                if (distances.size > 3) {
                                    if (distances.size > 4) {
                                        // Marks past index 5 get no entry, so at most six distance
                                        // entries are built.
                                        if (distances.size > 5) {
                                            add(NoArgumentDistanceDifference("quarter_mile") to formatDuration(times[3]))
                                            add(IntArgumentDistanceDifference("distance_feet_format", 330) to formatDuration(times[1]))
                                            add(NoArgumentDistanceDifference("half_mile") to formatDuration(times[4]))
                                            add(NoArgumentDistanceDifference("one_eighth_mile") to formatDuration(times[2]))
                                            add(NoArgumentDistanceDifference("one_mile") to formatDuration(times[5]))
                                        } else {
                                            add(NoArgumentDistanceDifference("quarter_mile") to formatDuration(times[3]))
                                            add(IntArgumentDistanceDifference("distance_feet_format", 330) to formatDuration(times[1]))
                                            add(NoArgumentDistanceDifference("half_mile") to formatDuration(times[4]))
                                            add(NoArgumentDistanceDifference("one_eighth_mile") to formatDuration(times[2]))
                                        }
                                    } else {
                                        add(NoArgumentDistanceDifference("one_eighth_mile") to formatDuration(times[2]))
                                        add(IntArgumentDistanceDifference("distance_feet_format", 330) to formatDuration(times[1]))
                                        add(NoArgumentDistanceDifference("quarter_mile") to formatDuration(times[3]))
                                    }
                                } else {
                                    add(NoArgumentDistanceDifference("one_eighth_mile") to formatDuration(times[2]))
                                    add(IntArgumentDistanceDifference("distance_feet_format", 330) to formatDuration(times[1]))
                                }
                            } else {
                                add(IntArgumentDistanceDifference("distance_feet_format", 330) to formatDuration(times[1]))
                            }
                        }
                    }

                    return expectedEntries
                }
                    // Speed times exist, so the interleaved layout is used: slot 2k+1 takes
                    // times[k], each step gated by the mark count. Example: distances.size 3 fills
                    // slots 1, 3 and 5 with the 60 ft, 330 ft and eighth-mile times.
                    return roundedLastValue().also {
                        // With a single mark distances is empty, no distance slot is written and
                        // only the speed slots remain.
                        if (distances.isNotEmpty()) {
                            it[1] =
                                IntArgumentDistanceDifference("distance_feet_format", 60) to formatDuration(times[0])
                            if (distances.size > 1) {
                                it[3] =
                                    IntArgumentDistanceDifference("distance_feet_format", 330) to formatDuration(
                                        times[1]
                                    )
                                if (distances.size > 2) {
                                    it[5] =
                                        NoArgumentDistanceDifference("one_eighth_mile") to formatDuration(
                                            times[2]
                                        )
                                    if (distances.size > 3) {
                                        it[7] =
                                            NoArgumentDistanceDifference("quarter_mile") to formatDuration(
                                                times[3]
                                            )
                                        if (distances.size > 4) {
                                            it[9] =
                                                NoArgumentDistanceDifference("half_mile") to formatDuration(
                                                    times[4]
                                                )
                                            if (distances.size > 5) {
                                                it[11] =
                                                    NoArgumentDistanceDifference("one_mile") to formatDuration(
                                                        times[5]
                                                    )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

            }
    }

    // Even slots hold the speed interval entries; subclasses fill the odd slots with distance entries.
    protected fun roundedLastValue(): MutableList<Pair<TextFormat, DurationS>?> {
        val distances = mPerformanceResult.distanceIntervalsM.drop(1)
        val times = mPerformanceResult.timeIntervalsS
        val speeds = mPerformanceResult.speedIntervalsKmh
        // When later marks are fewer than half the speed marks, one slot per speed interval
        // (speeds.size - 1); otherwise two slots per later mark. Example: 5 later marks and 8
        // speeds give 5 < 4 false, so 10 slots; 1 later mark and 8 speeds give 1 < 4, so 7 slots.
        val entryCount = if (distances.size < speeds.size / 2) {
            speeds.size - 1
        } else {
            distances.size * 2
        }
        // Every slot starts null; slots whose time is missing stay null in the returned list.
        return MutableList<Pair<TextFormat, DurationS>?>(entryCount) { null }.also {
            // Speed times follow the distance times, so the first one sits at index
            // distanceIntervalsM.size; six marks put it at times[6].
            val timeOffset = distances.size + 1
            // Each nested check needs one more speed time; a run with two speed times fills only
            // slots 0 and 2.
            if (timeOffset < times.size) {
                // Slots 0 and 2 both start at the run's first recorded speed, rounded, and end at
                // the first and second targets; slots 4 and 6 instead span consecutive targets.
                it[0] = formatSpeedDifference(PerformanceSpeed.FirstTargetKmh.roundToInt()) to formatDuration(times[timeOffset])
                if (timeOffset + 1 < times.size) {
                    it[2] = formatSpeedDifference(PerformanceSpeed.SecondTargetKmh.roundToInt()) to formatDuration(times[timeOffset + 1])
                    if (timeOffset + 2 < times.size) {
                        it[4] = SpeedDifference(
                            "performance_speed_difference_kmh_format",
                            PerformanceSpeed.SecondTargetKmh.roundToInt(),
                            PerformanceSpeed.ThirdTargetKmh.roundToInt()
                        ) to formatDuration(times[timeOffset + 2])
                        if (timeOffset + 3 < times.size) {
                            it[6] = SpeedDifference(
                                "performance_speed_difference_kmh_format",
                                PerformanceSpeed.ThirdTargetKmh.roundToInt(),
                                PerformanceSpeed.FourthTargetKmh.roundToInt()
                            ) to formatDuration(times[timeOffset + 3])
                        }
                    }
                }
            }
        }
    }

    /**
     * Used for results with exactly the six standard marks from 60 ft to one mile; the
     * announcement names the mile.
     */
    class SixDistanceFeedback(
        performanceResult: PerformanceResultModel,
        stringIdentifierToTextProvider: StringResolverProvider
    ) : PerformanceFeedback(performanceResult, stringIdentifierToTextProvider) {
        companion object SixDistanceMatcher {
            /**
             * Count and each mark must match in position order, compared with floatEquals; the
             * same marks in another order fail.
             */
            fun matches(performanceResult: PerformanceResultModel): Boolean {
                return performanceResult.distanceIntervalsM.size == 6
                        && performanceResult.distanceIntervalsM[0].floatEquals(PerformanceDistance.sixtyFeet)
                        && performanceResult.distanceIntervalsM[1].floatEquals(PerformanceDistance.sixteenthMile)
                        && performanceResult.distanceIntervalsM[2].floatEquals(PerformanceDistance.eighthMile)
                        && performanceResult.distanceIntervalsM[3].floatEquals(PerformanceDistance.quarterMile)
                        && performanceResult.distanceIntervalsM[4].floatEquals(PerformanceDistance.halfMile)
                        && performanceResult.distanceIntervalsM[5].floatEquals(PerformanceDistance.mile)
            }
        }

        /**
         * Announces the fixed mile distance rather than the recorded value, which matches has
         * already tied to the mile.
         */
        override fun announce(callback: (String) -> Unit) {
            bindSecondary(
                PerformanceDistance.Mile,
                mStringIdentifierToTextProvider.createStringResolver(),
                callback,
            )
        }

        override val entries: List<Pair<TextFormat, DurationS>?>
            get() {
                // distances.size is 5 for any matching result, so the first branch applies exactly
                // when timeIntervalsS has six values.
                val distances = mPerformanceResult.distanceIntervalsM.drop(1)
                val times = mPerformanceResult.timeIntervalsS

                // Five entries in the order 60 ft, quarter, 330 ft, half, eighth; the mile time
                // times[5] is not listed.
                if (distances.size + 1 == times.size) {
                    val expectedEntries = mutableListOf(
                        IntArgumentDistanceDifference("distance_feet_format", 60) to formatDuration(times[0]),
                        NoArgumentDistanceDifference("quarter_mile") to formatDuration(times[3]),
                        IntArgumentDistanceDifference("distance_feet_format", 330) to formatDuration(times[1]),
                        NoArgumentDistanceDifference("half_mile") to formatDuration(times[4]),
                        NoArgumentDistanceDifference("one_eighth_mile") to formatDuration(times[2])
                    )

                    return expectedEntries
                }
                // Slots 1 to 9 take times[0] to times[4]; the mile time gets no slot, so slot 11,
                // if present, stays as roundedLastValue left it.
                return roundedLastValue().also {
                    it[1] = IntArgumentDistanceDifference("distance_feet_format", 60) to formatDuration(times[0])
                    it[3] = IntArgumentDistanceDifference("distance_feet_format", 330) to formatDuration(times[1])
                    it[5] = NoArgumentDistanceDifference("one_eighth_mile") to formatDuration(times[2])
                    it[7] = NoArgumentDistanceDifference("quarter_mile") to formatDuration(times[3])
                    it[9] = NoArgumentDistanceDifference("half_mile") to formatDuration(times[4])
                }
            }
    }

    /**
     * Used for results with exactly the five marks from 60 ft to half a mile; the announcement
     * names the half mile.
     */
    class FiveDistanceFeedback(
        performanceResult: PerformanceResultModel,
        stringIdentifierToTextProvider: StringResolverProvider
    ) : PerformanceFeedback(performanceResult, stringIdentifierToTextProvider) {
        /**
         * Same position-by-position floatEquals check as the six-mark matcher, stopping at the
         * half mile.
         */
        companion object FiveDistanceMatcher {
            fun matches(performanceResult: PerformanceResultModel): Boolean {
                return performanceResult.distanceIntervalsM.size == 5
                        && performanceResult.distanceIntervalsM[0].floatEquals(PerformanceDistance.sixtyFeet)
                        && performanceResult.distanceIntervalsM[1].floatEquals(PerformanceDistance.sixteenthMile)
                        && performanceResult.distanceIntervalsM[2].floatEquals(PerformanceDistance.eighthMile)
                        && performanceResult.distanceIntervalsM[3].floatEquals(PerformanceDistance.quarterMile)
                        && performanceResult.distanceIntervalsM[4].floatEquals(PerformanceDistance.halfMile)
            }
        }

        override fun announce(callback: (String) -> Unit) {
            bindSecondary(
                PerformanceDistance.HalfMile,
                mStringIdentifierToTextProvider.createStringResolver(),
                callback
            )
        }

        override val entries: List<Pair<TextFormat, DurationS>?>
            get() {
                val distances = mPerformanceResult.distanceIntervalsM.drop(1)
                val times = mPerformanceResult.timeIntervalsS

                // distances.size is 4 here, so five times mean no speed data.
                if (distances.size + 1 == times.size) {
                    // Order is 60 ft, eighth, 330 ft, quarter; the half-mile time times[4] is not
                    // listed.
                    val expectedEntries = mutableListOf(
                        IntArgumentDistanceDifference("distance_feet_format", 60) to formatDuration(times[0]),
                        NoArgumentDistanceDifference("one_eighth_mile") to formatDuration(times[2]),
                        IntArgumentDistanceDifference("distance_feet_format", 330) to formatDuration(times[1]),
                        NoArgumentDistanceDifference("quarter_mile") to formatDuration(times[3])
                    )

                    return expectedEntries
                }
                // Slots 1, 3, 5 and 7 take times[0] to times[3]; the half-mile time gets no slot.
                return roundedLastValue().also {
                    it[1] = IntArgumentDistanceDifference("distance_feet_format", 60) to formatDuration(times[0])
                    it[3] = IntArgumentDistanceDifference("distance_feet_format", 330) to formatDuration(times[1])
                    it[5] = NoArgumentDistanceDifference("one_eighth_mile") to formatDuration(times[2])
                    it[7] = NoArgumentDistanceDifference("quarter_mile") to formatDuration(times[3])
                }
            }
    }

    /**
     * Used for results with exactly the four marks from 60 ft to a quarter mile; the announcement
     * names the quarter mile.
     */
    class FourDistanceFeedback(
        performanceResult: PerformanceResultModel,
        stringIdentifierToTextProvider: StringResolverProvider
    ) : PerformanceFeedback(performanceResult, stringIdentifierToTextProvider) {
        companion object FourDistanceMatcher {
            fun matches(performanceResult: PerformanceResultModel): Boolean {
                return performanceResult.distanceIntervalsM.size == 4
                        && performanceResult.distanceIntervalsM[0].floatEquals(PerformanceDistance.sixtyFeet)
                        && performanceResult.distanceIntervalsM[1].floatEquals(PerformanceDistance.sixteenthMile)
                        && performanceResult.distanceIntervalsM[2].floatEquals(PerformanceDistance.eighthMile)
                        && performanceResult.distanceIntervalsM[3].floatEquals(PerformanceDistance.quarterMile)
            }
        }

        override fun announce(callback: (String) -> Unit) {
            bindSecondary(
                PerformanceDistance.QuarterMile,
                mStringIdentifierToTextProvider.createStringResolver(),
                callback
            )
        }

        override val entries: List<Pair<TextFormat, DurationS>?>
            get() {
                val distances = mPerformanceResult.distanceIntervalsM.drop(1)
                val times = mPerformanceResult.timeIntervalsS

                // distances.size is 3 here, so four times mean no speed data; the list is 60 ft,
                // eighth, 330 ft, leaving out the quarter-mile time times[3].
                if (distances.size + 1 == times.size) {
                    val expectedEntries = mutableListOf(
                        IntArgumentDistanceDifference("distance_feet_format", 60) to formatDuration(times[0]),
                        NoArgumentDistanceDifference("one_eighth_mile") to formatDuration(times[2]),
                        IntArgumentDistanceDifference("distance_feet_format", 330) to formatDuration(times[1])
                    )

                    return expectedEntries
                }
                // Slots 1, 3 and 5 take times[0] to times[2]; times[3] gets no slot and slot 7
                // stays as roundedLastValue left it.
                return roundedLastValue().also {
                    it[1] =
                        IntArgumentDistanceDifference("distance_feet_format", 60) to formatDuration(times[0])
                    it[3] =
                        IntArgumentDistanceDifference("distance_feet_format", 330) to formatDuration(times[1])
                    it[5] =
                        NoArgumentDistanceDifference("one_eighth_mile") to formatDuration(times[2])
                }
            }
    }
}

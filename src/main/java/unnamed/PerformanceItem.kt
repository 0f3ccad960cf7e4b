/*
 * Turns a recorded acceleration result into display data for one of four speed layouts, each a
 * nested subclass of one base. Every subclass pairs a static matcher, which checks the shape of
 * speedIntervalsKmh, with three outputs: announce hands an AccelerationRange to bindPrimary,
 * entries pairs speed differences with formatted interval times, and primaryValue gives a top
 * speed as a whole number. Subclasses read the result and string provider held by
 * PerformanceFeedbackBase through the two protected getters. entries is rebuilt on every read, and
 * its direct indexing into timeIntervalsS relies on the matcher having accepted the result first.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.floatEquals
import kotlin.math.roundToInt

/**
 * The private constructor limits subclasses to the classes nested inside this one, so the four
 * item kinds below are the complete set.
 */
internal abstract class PerformanceItem private constructor(
    performanceResult: PerformanceResultModel,
    stringIdentifierToTextProvider: StringResolverProvider
): PerformanceFeedbackBase(performanceResult, stringIdentifierToTextProvider) {

    /** The names the item classes read the result and the string provider by. */
    protected val performanceResult: PerformanceResultModel
        get() = mPerformanceResult
    protected val stringProvider: StringResolverProvider
        get() = mStringIdentifierToTextProvider

    /**
     * Covers marks from 0.49f up through speedMark100 in ten steps, announced as
     * ZeroToOneHundredKmh.
     */
    class LowBandItem(
        performanceResult: PerformanceResultModel,
        stringIdentifierToTextProvider: StringResolverProvider
    ): PerformanceItem(performanceResult, stringIdentifierToTextProvider) {

        /**
         * A fresh resolver is created from the provider on every announcement.
         */
        override fun announce(callback: (String) -> Unit) =
            AccelerationRange.ZeroToOneHundredKmh.bindPrimary(stringProvider.createStringResolver(), callback)

        /**
         * Entries alternate between the lower five and upper four intervals: 10, 60, 20, 70 and so
         * on, with times from indices 0, 5, 1, 6, 2, 7, 3, 8, 4. timeIntervalsS therefore needs at
         * least nine values or this getter throws IndexOutOfBoundsException, and the matcher
         * checks only the speed marks.
         */
        override val entries get() = listOf(
            speedDifferenceFor(10) to formatDuration(performanceResult.timeIntervalsS[0]),
            speedDifferenceFor(60) to formatDuration(performanceResult.timeIntervalsS[5]),
            speedDifferenceFor(20) to formatDuration(performanceResult.timeIntervalsS[1]),
            speedDifferenceFor(70) to formatDuration(performanceResult.timeIntervalsS[6]),
            speedDifferenceFor(30) to formatDuration(performanceResult.timeIntervalsS[2]),
            speedDifferenceFor(80) to formatDuration(performanceResult.timeIntervalsS[7]),
            speedDifferenceFor(40) to formatDuration(performanceResult.timeIntervalsS[3]),
            speedDifferenceFor(90) to formatDuration(performanceResult.timeIntervalsS[8]),
            speedDifferenceFor(50) to formatDuration(performanceResult.timeIntervalsS[4])
        )

        /**
         * Rounds the band's top mark constant, not the measured last mark, so the value is the
         * same for every low-band result.
         */
        override val primaryValue get() = AccelerationRange.speedMark100.roundToInt()

        /**
         * Matches a specific set of speed marks values
         *
         */
        companion object LowBandMatcher {
            // Requires exactly eleven marks: the literal 0.49f first, then speedMark10 through
            // speedMark100 in order, each compared with floatEquals instead of ==. The size test
            // comes first, so the indexed reads cannot go out of bounds; ten or twelve marks fail
            // even when the prefix matches.
            fun matches(performanceResult: PerformanceResultModel) =
                performanceResult.speedIntervalsKmh.size == 11 &&
                    performanceResult.speedIntervalsKmh[0].floatEquals(
                        0.49f
                    ) &&
                    performanceResult.speedIntervalsKmh[1].floatEquals(
                        AccelerationRange.speedMark10
                    ) &&
                    performanceResult.speedIntervalsKmh[2].floatEquals(
                        AccelerationRange.speedMark20
                    ) &&
                    performanceResult.speedIntervalsKmh[3].floatEquals(
                        AccelerationRange.speedMark30
                    ) &&
                    performanceResult.speedIntervalsKmh[4].floatEquals(
                        AccelerationRange.speedMark40
                    ) &&
                    performanceResult.speedIntervalsKmh[5].floatEquals(
                        AccelerationRange.speedMark50
                    ) &&
                    performanceResult.speedIntervalsKmh[6].floatEquals(
                        AccelerationRange.speedMark60
                    ) &&
                    performanceResult.speedIntervalsKmh[7].floatEquals(
                        AccelerationRange.speedMark70
                    ) &&
                    performanceResult.speedIntervalsKmh[8].floatEquals(
                        AccelerationRange.speedMark80
                    ) &&
                    performanceResult.speedIntervalsKmh[9].floatEquals(
                        AccelerationRange.speedMark90
                    ) &&
                    performanceResult.speedIntervalsKmh[10].floatEquals(
                        AccelerationRange.speedMark100
                    )
        }
    }

    /**
     * Same layout as the low band, but for marks speedMark100 through speedMark200, announced as
     * OneHundredToTwoHundredKmh.
     */
    class HighBandItem(
        performanceResult: PerformanceResultModel,
        stringIdentifierToTextProvider: StringResolverProvider
    ): PerformanceItem(performanceResult, stringIdentifierToTextProvider) {

        override fun announce(callback: (String) -> Unit) =
            AccelerationRange.OneHundredToTwoHundredKmh.bindPrimary(stringProvider.createStringResolver(), callback)

        /**
         * Pairs 110 with 160, 120 with 170 and so on, reading timeIntervalsS in the order 0, 5, 1,
         * 6, 2, 7, 3, 8, 4, so nine interval times are needed.
         */
        override val entries get() = listOf(
            speedDifferenceFor(110) to formatDuration(performanceResult.timeIntervalsS[0]),
            speedDifferenceFor(160) to formatDuration(performanceResult.timeIntervalsS[5]),
            speedDifferenceFor(120) to formatDuration(performanceResult.timeIntervalsS[1]),
            speedDifferenceFor(170) to formatDuration(performanceResult.timeIntervalsS[6]),
            speedDifferenceFor(130) to formatDuration(performanceResult.timeIntervalsS[2]),
            speedDifferenceFor(180) to formatDuration(performanceResult.timeIntervalsS[7]),
            speedDifferenceFor(140) to formatDuration(performanceResult.timeIntervalsS[3]),
            speedDifferenceFor(190) to formatDuration(performanceResult.timeIntervalsS[8]),
            speedDifferenceFor(150) to formatDuration(performanceResult.timeIntervalsS[4])
        )

        override val primaryValue get() = AccelerationRange.speedMark200.roundToInt()

        /**
         * Matches a specific set of speed marks values
         *
         */
        companion object HighBandMatcher {
            // Eleven marks again, but the first must match speedMark100, the same constant that
            // ends a low-band result.
            fun matches(performanceResult: PerformanceResultModel) =
                performanceResult.speedIntervalsKmh.size == 11 &&
                performanceResult.speedIntervalsKmh[0].floatEquals(
                    AccelerationRange.speedMark100
                ) &&
                performanceResult.speedIntervalsKmh[1].floatEquals(
                    AccelerationRange.speedMark110
                ) &&
                performanceResult.speedIntervalsKmh[2].floatEquals(
                    AccelerationRange.speedMark120
                ) &&
                performanceResult.speedIntervalsKmh[3].floatEquals(
                    AccelerationRange.speedMark130
                ) &&
                performanceResult.speedIntervalsKmh[4].floatEquals(
                    AccelerationRange.speedMark140
                ) &&
                performanceResult.speedIntervalsKmh[5].floatEquals(
                    AccelerationRange.speedMark150
                ) &&
                performanceResult.speedIntervalsKmh[6].floatEquals(
                    AccelerationRange.speedMark160
                ) &&
                performanceResult.speedIntervalsKmh[7].floatEquals(
                    AccelerationRange.speedMark170
                ) &&
                performanceResult.speedIntervalsKmh[8].floatEquals(
                    AccelerationRange.speedMark180
                ) &&
                performanceResult.speedIntervalsKmh[9].floatEquals(
                    AccelerationRange.speedMark190
                ) &&
                performanceResult.speedIntervalsKmh[10].floatEquals(
                    AccelerationRange.speedMark200
                )
        }

    }

    /**
     * A shorter variant of the low band that stops at speedMark60 and is announced as
     * ZeroToSixtyKmh.
     */
    class ShortBandItem(
        performanceResult: PerformanceResultModel,
        stringIdentifierToTextProvider: StringResolverProvider
    ): PerformanceItem(performanceResult, stringIdentifierToTextProvider) {

        override fun announce(callback: (String) -> Unit) =
            AccelerationRange.ZeroToSixtyKmh.bindPrimary(stringProvider.createStringResolver(), callback)

        /**
         * Five entries alternating lower and upper halves: 10, 40, 20, 50, 30 from timeIntervalsS
         * indices 0, 3, 1, 4, 2, so at least five interval times must exist.
         */
        override val entries get() = listOf(
            speedDifferenceFor(10) to formatDuration(performanceResult.timeIntervalsS[0]),
            speedDifferenceFor(40) to formatDuration(performanceResult.timeIntervalsS[3]),
            speedDifferenceFor(20) to formatDuration(performanceResult.timeIntervalsS[1]),
            speedDifferenceFor(50) to formatDuration(performanceResult.timeIntervalsS[4]),
            speedDifferenceFor(30) to formatDuration(performanceResult.timeIntervalsS[2])
        )

        override val primaryValue get() = AccelerationRange.speedMark60.roundToInt()

        /**
         * Matches a specific set of speed marks values
         *
         */
        companion object ShortBandMatcher {
            // Seven marks, 0.49f then speedMark10 to speedMark60; since a low-band result needs
            // eleven, the size test alone keeps this matcher and the low-band matcher from both
            // accepting one result.
            fun matches(performanceResult: PerformanceResultModel) =
                performanceResult.speedIntervalsKmh.size == 7 &&
                performanceResult.speedIntervalsKmh[0].floatEquals(
                    0.49f
                ) &&
                performanceResult.speedIntervalsKmh[1].floatEquals(
                    AccelerationRange.speedMark10
                ) &&
                performanceResult.speedIntervalsKmh[2].floatEquals(
                    AccelerationRange.speedMark20
                ) &&
                performanceResult.speedIntervalsKmh[3].floatEquals(
                    AccelerationRange.speedMark30
                ) &&
                performanceResult.speedIntervalsKmh[4].floatEquals(
                    AccelerationRange.speedMark40
                ) &&
                performanceResult.speedIntervalsKmh[5].floatEquals(
                    AccelerationRange.speedMark50
                ) &&
                performanceResult.speedIntervalsKmh[6].floatEquals(
                    AccelerationRange.speedMark60
                )
        }

    }

    /**
     * Item for any other non-empty set of marks, taking its start and stop speeds from the result
     * itself instead of from constants.
     */
    class SpeedDifferenceItem(
        performanceResult: PerformanceResultModel,
        stringIdentifierToTextProvider: StringResolverProvider
    ): PerformanceItem(performanceResult, stringIdentifierToTextProvider) {

        /**
         * The last two marks form the announced custom range. The matcher only guarantees one,
         * and a single mark forms a range from itself to itself.
         */
        override fun announce(callback: (String) -> Unit) {
            // For marks [20, 50, 80] the range is 50 to 80; for [30] the start index is coerced
            // from -1 to 0, giving 30 to 30.
            val speedIntervalsKmh = performanceResult.speedIntervalsKmh
            AccelerationRange.CustomRange(
                speedIntervalsKmh[(speedIntervalsKmh.lastIndex - 1).coerceAtLeast(0)],
                speedIntervalsKmh[speedIntervalsKmh.lastIndex]
            ).bindPrimary(stringProvider.createStringResolver(), callback)
        }

        /**
         * Pairs speed mark ranges with their interval times, depending on how many marks were recorded
         */
        override val entries: MutableList<Pair<SpeedDifference, DurationS>> get() {
            // Marks are read in pairs, entry k using marks 2k and 2k+1 with time k; fewer than
            // four marks gives an empty list.
            val entries = mutableListOf<Pair<SpeedDifference, DurationS>>()
            val size = performanceResult.speedIntervalsKmh.size
            // Sizes 4, 5 and 7 yield only the first pair; 6 adds pair 1; 8, 9 and 11 or more add
            // pair 2 then pair 1; only 10 adds pair 3 as well.
            if(size >= 4) {
                entries.add(
                    createSpeedDifference(0, 1) to formatDuration(
                        performanceResult.timeIntervalsS.first()
                    )
                )
                if(size == 6) {
                    entries.add(
                        createSpeedDifference(2, 3) to formatDuration(
                            performanceResult.timeIntervalsS[1]
                        )
                    )
                } else if(size >= 8) {
                    // Pair 2 goes in before pair 1 here, so eight marks give the order (0,1),
                    // (4,5), (2,3) with times 0, 2, 1.
                    entries.add(
                        createSpeedDifference(4, 5) to formatDuration(
                            performanceResult.timeIntervalsS[2]
                        )
                    )
                    entries.add(
                        createSpeedDifference(2, 3) to formatDuration(
                            performanceResult.timeIntervalsS[1]
                        )
                    )
                    // Ten marks is the only size that yields four entries; marks 8 and 9 are not
                    // used by entries, only by announce.
                    if(size == 10) {
                        entries.add(
                            createSpeedDifference(6, 7) to formatDuration(
                                performanceResult.timeIntervalsS[3]
                            )
                        )
                    }
                }
            }
            return entries
        }

        /**
         * last() throws on an empty list, which SpeedDifferenceMatcher excludes; roundToInt turns
         * 99.5 into 100.
         */
        override val primaryValue get() =
            performanceResult.speedIntervalsKmh.last().roundToInt()

        /**
         * Builds a SpeedDifference from the given format resource name and the two marks rounded
         * to whole numbers, e.g. marks 0.49 and 10.2 give 0 and 10.
         */
        private fun createSpeedDifference(
            speedIntervalsKmhStartIndex: Int,
            speedIntervalsKmhStopIndex: Int
        ) = SpeedDifference(
            "performance_speed_difference_kmh_format",
            performanceResult.speedIntervalsKmh[speedIntervalsKmhStartIndex].roundToInt(),
            performanceResult.speedIntervalsKmh[speedIntervalsKmhStopIndex].roundToInt()
        )

        /**
         * Matches any result with at least one speed mark
         *
         */
        companion object SpeedDifferenceMatcher {
            // Accepts anything with marks, so it belongs last in any chain of checks; the factory
            // tries it after every other matcher.
            fun matches(performanceResult: PerformanceResultModel) =
                performanceResult.speedIntervalsKmh.isNotEmpty()
        }
    }

}

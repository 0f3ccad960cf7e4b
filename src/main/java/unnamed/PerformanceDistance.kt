/*
 * Defines three fixed distance tracks and one custom track, each listing the marks at which
 * results are taken, plus the speed ranges reported for a given current speed. Each subclass
 * reports itself through forEachRanged, either as a string key or as its raw custom distance. All
 * marks come from companion properties backed by lazy values, so each is chosen by isEnabled() on
 * its first read and then stays fixed.
 */
package unnamed

import unnamed.Announceable.SpeedRange
import android.os.Parcelable
import com.welvevia.dynoroad.core.utils.isEnabled
import kotlinx.parcelize.Parcelize

sealed class PerformanceDistance : PerformanceTrackBase() {
    /**
     * A null speed gives an empty list. Each range is added only once the speed has reached its
     * upper mark, so a faster speed yields more ranges.
     */
    override fun getRangesFor(currentSpeed: Float?): List<SpeedRange> = buildList {
        if (currentSpeed != null) {
            // The first two checks need the speed strictly above the mark; the last two also
            // accept a speed equal to it.
            if (AccelerationRange.speedMark60 < currentSpeed) {
                add(
                    SpeedRange(
                        0.49f, AccelerationRange.speedMark60
                    )
                )
            }
            if (AccelerationRange.speedMark100 < currentSpeed) {
                add(
                    SpeedRange(
                        0.49f, AccelerationRange.speedMark100
                    )
                )
            }
            if (AccelerationRange.speedMark200 <= currentSpeed) {
                add(
                    SpeedRange(
                        AccelerationRange.speedMark100, AccelerationRange.speedMark200
                    )
                )
            }
            if (AccelerationRange.speedMark250 <= currentSpeed) {
                add(
                    SpeedRange(
                        AccelerationRange.speedMark200, AccelerationRange.speedMark250
                    )
                )
            }
        }
    }

    /**
     * Flattens each range into its start and stop, so n ranges give 2n values and shared starts
     * repeat, e.g. 0.49, speedMark60, 0.49, speedMark100.
     */
    override fun getDistancesFor(currentSpeed: Float?): List<Float> =
        getRangesFor(currentSpeed).flatMap {
            listOf(it.start, it.stop)
        }

    /**
     * A user-chosen distance; its values are the standard marks shorter than it, followed by the distance itself.
     */
    @Parcelize
    class CustomDistance(
        val distanceM: Float
    ) : PerformanceDistance(), Parcelable {
        /**
         * Only the float callback is used, with the raw distance; the other three callbacks are
         * ignored.
         */
        override fun forEachRanged(
            noArgumentCallback: StringOutput,
            oneFloatArgumentMCallback: OneFloatArgument,
            oneIntArgumentKmhCallback: OneIntArgument,
            twoIntArgumentKmhRangeCallback: TwoIntArguments
        ) {
            oneFloatArgumentMCallback(distanceM)
        }

        override val values: List<Float>
            get() = buildList {
                // The checks are nested, so a mark is tested only after every shorter mark was
                // below distanceM. Because the comparison is strict, a distance equal to
                // quarterMile gives sixtyFeet, sixteenthMile, eighthMile and then distanceM, so
                // that value is not listed twice.
                if (sixtyFeet < distanceM) {
                    add(sixtyFeet)
                    if (sixteenthMile < distanceM) {
                        add(sixteenthMile)
                        if (eighthMile < distanceM) {
                            add(eighthMile)
                            if (quarterMile < distanceM) {
                                add(quarterMile)
                                if (halfMile < distanceM) {
                                    add(halfMile)
                                    if (mile < distanceM) {
                                        add(mile)
                                    }
                                }
                            }
                        }
                    }
                }
                // Always appended last, so a distance at or below sixtyFeet yields just that
                // distance.
                add(distanceM)
            }
    }

    @Parcelize
    data object HalfMile : PerformanceDistance(), Parcelable {
        override fun forEachRanged(
            noArgumentCallback: StringOutput,
            oneFloatArgumentMCallback: OneFloatArgument,
            oneIntArgumentKmhCallback: OneIntArgument,
            twoIntArgumentKmhRangeCallback: TwoIntArguments
        ) {
            // Reports only a string key; the other callbacks are not used.
            noArgumentCallback("half_mile")
        }

        /**
         * Every standard mark up to and including halfMile, in ascending order.
         */
        override val values: List<Float>
            get() = listOf(
                sixtyFeet,
                sixteenthMile,
                eighthMile,
                quarterMile,
                halfMile
            )
    }

    @Parcelize
    data object Mile : PerformanceDistance(), Parcelable {
        override fun forEachRanged(
            noArgumentCallback: StringOutput,
            oneFloatArgumentMCallback: OneFloatArgument,
            oneIntArgumentKmhCallback: OneIntArgument,
            twoIntArgumentKmhRangeCallback: TwoIntArguments
        ) {
            noArgumentCallback("one_mile")
        }

        override val values: List<Float>
            get() = listOf(
                sixtyFeet,
                sixteenthMile, eighthMile, quarterMile, halfMile, mile
            )
    }

    @Parcelize
    data object QuarterMile : PerformanceDistance(), Parcelable {
        override fun forEachRanged(
            noArgumentCallback: StringOutput,
            oneFloatArgumentMCallback: OneFloatArgument,
            oneIntArgumentKmhCallback: OneIntArgument,
            twoIntArgumentKmhRangeCallback: TwoIntArguments
        ) {
            noArgumentCallback("quarter_mile")
        }

        override val values: List<Float>
            get() = listOf(
                sixtyFeet, sixteenthMile, eighthMile, quarterMile
            )
    }

    companion object {
        /**
         * When isEnabled() is true, each track mark is one hundredth of its other value, e.g.
         * 8.04672 against 804.672. Lazy evaluation means the flag is read only once for each
         * threshold.
         */
        private val halfMileThreshold: Lazy<Float> =
            lazy { if (isEnabled()) 8.04672f else 804.672f }
        private val mileThreshold: Lazy<Float> =
            lazy { if (isEnabled()) 16.0934f else 1609.34f }
        private val eighthMileThreshold: Lazy<Float> =
            lazy { if (isEnabled()) 2.01168f else 201.168f }
        private val quarterMileThreshold: Lazy<Float> =
            lazy { if (isEnabled()) 4.02336f else 402.336f }
        private val sixtyFeetThreshold: Lazy<Float> =
            lazy { if (isEnabled()) 0.18288f else 18.288f }
        /**
         * Unlike the other thresholds, the two values here are not in a ratio of one to a hundred.
         */
        private val tinyDistanceThreshold: Lazy<Float> =
            lazy { if (isEnabled()) 0.15f else 0.2f }
        private val sixteenthMileThreshold: Lazy<Float> =
            lazy { if (isEnabled()) 1.00584f else 100.584f }

        val halfMile: Float
            get() = halfMileThreshold.value
        val mile: Float
            get() = mileThreshold.value
        val eighthMile: Float
            get() = eighthMileThreshold.value
        val quarterMile: Float
            get() = quarterMileThreshold.value
        val sixtyFeet: Float
            get() = sixtyFeetThreshold.value
        val tinyDistance: Float
            get() = tinyDistanceThreshold.value
        val sixteenthMile: Float
            get() = sixteenthMileThreshold.value
    }
}

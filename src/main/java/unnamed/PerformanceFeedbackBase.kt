/*
 * Holds a run's result and a string-resolver provider, and turns them into format descriptions:
 * durations, speed spans and distance labels, each a string identifier plus arguments. Subclasses
 * supply the headline value, the entry list and the announcement. Each TextFormat resolves its
 * identifier only when format is called, creating a fresh resolver from the provider every time.
 */
package unnamed

import kotlin.math.roundToInt

internal abstract class PerformanceFeedbackBase(
    protected val mPerformanceResult: PerformanceResultModel,
    protected val mStringIdentifierToTextProvider: StringResolverProvider
) {
    /**
     * Total run time, wrapped unformatted with the seconds format identifier.
     */
    val duration: DurationS get() = formatDuration(mPerformanceResult.totalTimeS)

    protected fun formatDuration(totalTimeS: Float): DurationS =
        DurationS("duration_seconds_format", totalTimeS)

    // Starts at the rounded first speed mark (where the run's ranges start) and ends at the given speed.
    protected fun formatSpeedDifference(stopSpeed: Int): SpeedDifference =
        SpeedDifference(
            "performance_speed_difference_kmh_format",
            mPerformanceResult.speedIntervalsKmh.first().roundToInt(),
            stopSpeed
        )

    /** The item lists in PerformanceItem call formatSpeedDifference by this name. */
    protected fun speedDifferenceFor(stopSpeed: Int): SpeedDifference = formatSpeedDifference(stopSpeed)

    abstract val primaryValue: Int?

    abstract val entries: List<Pair<TextFormat, DurationS>?>

    abstract fun announce(callback: (String) -> Unit)

    /**
     * Only pairs an identifier with seconds; nothing in this class turns it into text.
     */
    data class DurationS(
        val formatIdentifier: String,
        val argumentTotalTimeS: Float
    )

    internal sealed interface TextFormat {
        fun format(stringIdentifierToTextProvider: StringResolverProvider): String
    }

    internal data class SpeedDifference(
        val formatIdentifier: String,
        val firstArgumentStartSpeed: Int,
        val secondArgumentStopSpeed: Int
    ) : TextFormat {
        /**
         * Resolves the identifier to a pattern, then fills it with the start speed followed by the
         * stop speed.
         */
        override fun format(stringIdentifierToTextProvider: StringResolverProvider): String = FormatUtil.format(
            stringIdentifierToTextProvider.createStringResolver().invoke(formatIdentifier),
            firstArgumentStartSpeed,
            secondArgumentStopSpeed
        )
    }

    internal data class NoArgumentDistanceDifference(
        val textIdentifier: String
    ) : TextFormat {
        /**
         * The resolved text is returned as-is, with no arguments applied.
         */
        override fun format(stringIdentifierToTextProvider: StringResolverProvider): String = stringIdentifierToTextProvider
            .createStringResolver()
            .invoke(textIdentifier)
    }

    internal data class IntArgumentDistanceDifference(
        val textIdentifier: String,
        val argumentDistance: Int
    ) : TextFormat {
        /**
         * Fills the resolved pattern with one integer distance, such as 60 or 330.
         */
        override fun format(stringIdentifierToTextProvider: StringResolverProvider): String = FormatUtil.format(
            stringIdentifierToTextProvider.createStringResolver().invoke(textIdentifier),
            argumentDistance
        )
    }
}

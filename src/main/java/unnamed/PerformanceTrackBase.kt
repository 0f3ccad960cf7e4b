package unnamed

/**
 * This track class just contains information to which tracks performance should track itself
 */
abstract class PerformanceTrackBase : Announceable {
    override val name: String
        get() = "performance_distance_track"

    /**
     * Distance tracks have no target speed, so this is always 0.
     */
    override val targetSpeed: Float
        get() = 0f

    /**
     * Delegates straight to forEachRanged, so each subclass decides which single callback it
     * reports itself through.
     */
    override fun forEachFormatted(
        noArgumentCallback: StringOutput,
        oneFloatArgumentMCallback: OneFloatArgument,
        oneIntArgumentKmhCallback: OneIntArgument,
        twoIntArgumentKmhRangeCallback: TwoIntArguments
    ) = forEachRanged(
        noArgumentCallback,
        oneFloatArgumentMCallback,
        oneIntArgumentKmhCallback,
        twoIntArgumentKmhRangeCallback
    )
}

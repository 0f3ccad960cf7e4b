package unnamed

import unnamed.Announceable.SpeedRange
import com.welvevia.dynoroad.core.utils.nullIfEmpty

/**
 * This track class just contains information to which tracks performance should track itself
 */
abstract class PerformanceSpeedTrackBase : Announceable {
    override val name: String
        get() = "performance_speed_track"

    override val values: List<Float>
        get() = listOf()

    /**
     * The first range's start, then every range's stop; ranges (a,b),(b,c) give [a,b,c]. Null or
     * empty ranges give null.
     */
    override fun getDistancesFor(currentSpeed: Float?): List<Float>? = getRangesFor(currentSpeed)?.nullIfEmpty()?.let {
        listOf(it.first().start) + it.map(SpeedRange::stop)
    }
}

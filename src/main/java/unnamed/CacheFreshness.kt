/*
 * Decides whether a cached timestamp is stale by asking isIntervalElapsed whether 23 hours
 * separate the stored timestamp (null when absent) from the current time.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import pl.zalroto.dynoroad.utils.isIntervalElapsed
import pl.zalroto.dynoroad.utils.nowMillis
import java.util.concurrent.TimeUnit

internal object CacheFreshness {
    fun isStale(optionalTimestamp: Optional<Long>): Boolean = isStaleTimestamp(optionalTimestamp)

    private fun isStaleTimestamp(optionalTimestamp: Optional<Long>): Boolean = isIntervalElapsed(optionalTimestamp.getOrNull(),
            nowMillis(),
            23,
            TimeUnit.HOURS)
}

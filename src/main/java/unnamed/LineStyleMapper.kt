/*
 * Maps list positions 0 to 2 to ReportFragment.LineType and back, and toIndex inverts fromIndex.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AbortHandler
import pl.zalroto.dynoroad.settings.ReportFragment

class LineStyleMapper(private val abort: AbortHandler) {

    fun fromIndex(index: Int) = when(index) {
        0 -> ReportFragment.LineType.Dashed
        1 -> ReportFragment.LineType.Opaque
        2 -> ReportFragment.LineType.Translucent
        else -> {
            // An index such as 3 runs abort and then throws, so the when still has a LineType
            // result.
            abort()
            throw NotImplementedError()
        }
    }

    fun toIndex(type: ReportFragment.LineType) = when(type) {
        ReportFragment.LineType.Dashed -> 0
        ReportFragment.LineType.Opaque -> 1
        ReportFragment.LineType.Translucent -> 2
    }
}

package unnamed

import com.welvevia.dynoroad.core.utils.AbortHandler
import pl.zalroto.dynoroad.settings.ReportFragment

class LineStyleMapper(private val abort: AbortHandler) {

    /**
     * Only 0..2 are valid, in the same order as toIndex. Other indices abort, then throw if abort
     * returns.
     */
    fun fromIndex(index: Int) = when(index) {
        0 -> ReportFragment.LineStyle.Dashed
        1 -> ReportFragment.LineStyle.Opaque
        2 -> ReportFragment.LineStyle.Translucent
        else -> {
            abort()
            throw NotImplementedError()
        }
    }

    fun toIndex(type: ReportFragment.LineStyle) = when(type) {
        ReportFragment.LineStyle.Dashed -> 0
        ReportFragment.LineStyle.Opaque -> 1
        ReportFragment.LineStyle.Translucent -> 2
    }
}

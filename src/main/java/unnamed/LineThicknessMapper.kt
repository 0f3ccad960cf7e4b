/*
 * Maps list positions 0 to 4 to ReportFragment.LineWidth, from VeryThin to VeryThick, and back.
 * Because toIndex inverts fromIndex, the two whens must be kept in the same order.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AbortHandler
import pl.zalroto.dynoroad.settings.ReportFragment

class LineThicknessMapper(private val abort: AbortHandler) {

    fun fromIndex(index: Int) = when (index) {
        0 -> ReportFragment.LineWidth.VeryThin
        1 -> ReportFragment.LineWidth.Thin
        2 -> ReportFragment.LineWidth.Regular
        3 -> ReportFragment.LineWidth.Thick
        4 -> ReportFragment.LineWidth.VeryThick
        else -> {
            // Indexes outside 0 to 4, such as 5, run abort and then throw.
            abort()
            throw NotImplementedError()
        }
    }

    fun toIndex(size: ReportFragment.LineWidth) = when (size) {
        ReportFragment.LineWidth.VeryThin -> 0
        ReportFragment.LineWidth.Thin -> 1
        ReportFragment.LineWidth.Regular -> 2
        ReportFragment.LineWidth.Thick -> 3
        ReportFragment.LineWidth.VeryThick -> 4
    }
}

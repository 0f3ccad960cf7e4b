/*
 * Wraps the imported mask extension as a singleton function on a sort-by card, returning the
 * extension's boolean result unchanged.
 */
package pl.zalroto.dynoroad.analysis

import io.github.florent37.shapeofview.ShapeOfView
import pl.zalroto.dynoroad.view.applyRightSplitCardDrawable as setLeftTriangleTileMask

object SelectedSortByMaskFunction : (ShapeOfView) -> Boolean {
    override fun invoke(sortByCard: ShapeOfView) = sortByCard.setLeftTriangleTileMask()
}

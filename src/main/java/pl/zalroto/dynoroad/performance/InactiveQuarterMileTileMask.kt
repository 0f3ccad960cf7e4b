/*
 * Calls the applyCenterCardDrawable extension on the given ShapeOfView and returns that call's
 * Boolean result.
 */
package pl.zalroto.dynoroad.performance

import io.github.florent37.shapeofview.ShapeOfView
import pl.zalroto.dynoroad.view.applyCenterCardDrawable as setRightTriangleTileMask

object InactiveQuarterMileTileMask : (ShapeOfView) -> Boolean by { playheadView -> playheadView.setRightTriangleTileMask() }

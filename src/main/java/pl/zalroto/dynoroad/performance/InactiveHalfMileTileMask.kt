/*
 * Calls the applyMirroredAltCardDrawable extension on the given ShapeOfView and returns its
 * Boolean result.
 */
package pl.zalroto.dynoroad.performance

import io.github.florent37.shapeofview.ShapeOfView
import pl.zalroto.dynoroad.view.applyMirroredAltCardDrawable as setBiTriangleTileMask

object InactiveHalfMileTileMask : (ShapeOfView) -> Boolean by { playheadView -> playheadView.setBiTriangleTileMask() }

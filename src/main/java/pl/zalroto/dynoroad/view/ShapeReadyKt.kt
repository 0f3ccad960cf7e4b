package pl.zalroto.dynoroad.view

import io.github.florent37.shapeofview.ShapeOfView

/**
 * True once the shape has been laid out with a non-zero size, so its clip path can be drawn.
 */
val ShapeOfView.isShapeReady: Boolean
    get() = isLaidOut && measuredWidth > 0 && measuredHeight > 0

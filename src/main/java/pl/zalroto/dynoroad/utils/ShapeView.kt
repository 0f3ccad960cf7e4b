/*
 * Switches a ShapeOfView that holds a text and a divider between a clickable look and an inert
 * look. When clickable, the divider is primary-colored and the text gets a click listener and a
 * selectable background. When inert, the divider takes the hint color and the text gets no
 * listener and a transparent background.
 */
package pl.zalroto.dynoroad.utils

import android.view.View
import io.github.florent37.shapeofview.ShapeOfView
import pl.zalroto.dynoroad.R
import unnamed.ShapeTextBinding

/**
 * The receiver must be a ShapeOfView, and a listener is required when clickable is true; otherwise
 * the cast or the !! throws.
 */
internal fun View.setClickableState(
    clickable: Boolean,
    onClickListener: (() -> Unit)? = null
) {
    when {
        clickable -> bindClickable(this as ShapeOfView, onClickListener!!)
        else -> bindUnclickable(this as ShapeOfView)
    }
}

private fun bindClickable(
    view: ShapeOfView,
    clickCallback: () -> Unit
) = ShapeTextBinding.bind(view)
    .apply { divider.setBackgroundResource(R.color.primary) }
    .text
    .apply {
        setOnClickListener { clickCallback.invoke() }
        setBackgroundResource(R.drawable.selectable_item_background)
    }

private fun bindUnclickable(
    view: ShapeOfView
) = ShapeTextBinding.bind(view)
    .apply { divider.setBackgroundResource(R.color.textHint) }
    .text
    .apply {
        setOnClickListener(null)
        setBackgroundResource(android.R.color.transparent)
    }

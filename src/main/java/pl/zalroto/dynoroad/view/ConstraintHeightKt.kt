/*
 * Extension helpers that change a view's height inside its parent by cloning the parent's
 * constraint set, setting the height for the view's id and applying it back. The parent must be a
 * ConstraintLayout, or the cast throws.
 */
package pl.zalroto.dynoroad.view

import pl.zalroto.dynoroad.R as R2
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

fun View.setHeight(value: Int) {
    val set = ConstraintSet()
    val layout = parent as ConstraintLayout
    set.clone(layout)
    set.constrainHeight(id, value)
    set.applyTo(layout)
}

fun View.resetHeight() {
    // Zero is the height that isMatchConstraintHeight checks for.
    applyConstraintHeight(0)
}

fun View.setDefaultHeight() {
    applyConstraintHeight(resources.getDimensionPixelSize(R2.dimen.match_parent_view_default_height))
}

fun View.isMatchConstraintHeight(): Boolean {
    val params = layoutParams as ConstraintLayout.LayoutParams
    return params.height == 0
}

private fun View.applyConstraintHeight(value: Int) {
    val set = ConstraintSet()
    val layout = parent as ConstraintLayout
    set.clone(layout)
    set.constrainHeight(id, value)
    set.applyTo(layout)
}

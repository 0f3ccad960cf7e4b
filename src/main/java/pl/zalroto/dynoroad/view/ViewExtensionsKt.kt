/*
 * Sets GONE then VISIBLE, so the view always ends visible.
 */
package pl.zalroto.dynoroad.view

import android.view.View

fun View.resetVisibility() {
    visibility = View.GONE
    visibility = View.VISIBLE
}

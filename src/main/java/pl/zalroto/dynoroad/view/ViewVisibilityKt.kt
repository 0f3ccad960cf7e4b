package pl.zalroto.dynoroad.view

import android.view.View

/**
 * A hidden view also gives up its layout space.
 */
fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.isShowing(): Boolean = visibility == View.VISIBLE

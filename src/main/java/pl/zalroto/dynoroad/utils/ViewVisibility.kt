package pl.zalroto.dynoroad.utils

import android.view.View

/**
 * Fades the view in or out. While shown, a click runs [onClick]; while hidden, clicks do nothing.
 */
fun View.setVisibleAnimated(visible: Boolean, onClick: (() -> Unit)?) {
    animate().cancel()
    if (visible) {
        setOnClickListener(onClick?.let { action -> View.OnClickListener { action() } })
        if (visibility != View.VISIBLE) {
            alpha = 0f
            visibility = View.VISIBLE
        }
        animate().alpha(1f).start()
    } else {
        setOnClickListener(null)
        animate().alpha(0f).withEndAction { visibility = View.GONE }.start()
    }
}

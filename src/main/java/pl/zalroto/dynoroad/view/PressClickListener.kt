/*
 * Turns a touch sequence on a view into a click. The given callback fires on release only if the
 * view's horizontal translation stayed within a small threshold, and the touched view's pressed
 * state is kept in step while the finger moves.
 */
package pl.zalroto.dynoroad.view

import android.view.MotionEvent
import android.view.View
import java.lang.ref.WeakReference
import kotlin.math.abs

/**
 * Touch event listener that let the custom callback be fired on action up event.
 */
class PressClickListener(itemView: View, private val clickListener: () -> Unit) : View.OnTouchListener {
    /**
     * Held weakly, so once the view is collected every event returns false.
     */
    private val viewRef = WeakReference(itemView)

    override fun onTouch(viewTouched: View?, event: MotionEvent): Boolean {
        viewRef.get()?.let { itemView ->
            when (event.action) {

                // Always returns true, claiming the gesture so the move and up events that follow
                // are delivered here.
                MotionEvent.ACTION_DOWN -> return viewTouched?.run { isPressed = true }?.let { true } ?: true

                MotionEvent.ACTION_UP -> {
                    if (abs(itemView.translationX) <= UNCERTAINTY_THRESHOLD) {
                        viewTouched?.performClick()
                        clickListener.invoke()
                    }
                    viewTouched?.isPressed = false
                }

                MotionEvent.ACTION_CANCEL -> viewTouched?.isPressed = false

                MotionEvent.ACTION_MOVE -> {
                    if (abs(itemView.translationX) > UNCERTAINTY_THRESHOLD) {
                        viewTouched?.isPressed = false
                    }
                    return true
                }
            }
        }
        return false
    }

    companion object {
        private const val UNCERTAINTY_THRESHOLD = 2f

    }
}

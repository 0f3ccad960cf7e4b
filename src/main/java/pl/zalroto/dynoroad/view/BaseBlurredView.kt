/*
 * Fades a blur overlay in and out. show() makes the blur view visible, then animates its radius
 * from 0 to 25 and its overlay tint from black_10 to black_20, both over 250 ms. hide() reverses
 * both animators and queues an optional callback. When the blur animator ends while hiding is set,
 * the queued callbacks run in order, the queue is emptied and the blur view is set to GONE.
 * Subclasses supply the binding and choose which view in it is the blur view.
 */
package pl.zalroto.dynoroad.view

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.github.mmin18.widget.RealtimeBlurView
import pl.zalroto.dynoroad.R
import java.lang.ref.WeakReference

abstract class BaseBlurredView<T : ViewBinding>(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private var hiding = false
    /**
     * Each frame writes the animated value into the blur view's radius. The attached listener
     * decides what happens when a run ends.
     */
    private val blurAnimator = ValueAnimator.ofFloat(0f, 25f).apply {
        duration = 250
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener { updatedAnimation ->
            getBlurView(mViewBinding).blurRadius = updatedAnimation.animatedValue as Float
        }
        addListener(BlurAnimatorListener(this@BaseBlurredView))
    }
    /**
     * Holds the callbacks from every hide() since the last finished hide. It is cleared only after
     * they have run.
     */
    private val pendingCallbacks = mutableListOf<() -> Unit>()

    private val overlayColorAnimator =
        ValueAnimator.ofObject(
            ArgbEvaluator(),
            ContextCompat.getColor(context, R.color.black_10),
            ContextCompat.getColor(context, R.color.black_20)
        ).apply {
            duration = 250
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { updatedAnimation ->
                getBlurView(mViewBinding).overlayColor = updatedAnimation.animatedValue as Int
            }
        }

    open fun show() {
        with(getBlurView(mViewBinding)) {
            visibility = View.VISIBLE
            blurRadius = 0f
            overlayColor = ContextCompat.getColor(context, R.color.black_10)
        }
        // Reset so that a reversed run still going when show() is called neither hides the view
        // nor flushes callbacks when it ends. Those callbacks stay queued for a later hide.
        hiding = false
        blurAnimator.start()
        overlayColorAnimator.start()
    }

    // The callback runs once the reversed animation has finished.
    open fun hide(callback: (() -> Unit)? = null) {
        hiding = true
        callback?.let(pendingCallbacks::add)
        overlayColorAnimator.reverse()
        blurAnimator.reverse()
    }

    // Consumes all touches while the overlay is visible.
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return getBlurView(mViewBinding).visibility == View.VISIBLE
    }

    private class BlurAnimatorListener<out T : ViewBinding>(parent: BaseBlurredView<T>) :
        Animator.AnimatorListener {
        /**
         * Held weakly. Once the view has been collected, an ending run does nothing.
         */
        private val parentRef = WeakReference(parent)
        override fun onAnimationRepeat(animator: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            dispatchAnimationEnd()
        }

        /**
         * Both end overloads lead to the same dispatch, so it runs whichever one the platform
         * calls.
         */
        override fun onAnimationEnd(animator: Animator, isReverse: Boolean) {
            dispatchAnimationEnd()
        }

        private fun dispatchAnimationEnd() {
            val parent = parentRef.get()
            if (parent?.hiding == true) {
                parent.pendingCallbacks.forEach { it.invoke() }
                parent.pendingCallbacks.clear()
                parent.getBlurView(parent.mViewBinding).visibility = View.GONE
            }
        }

        override fun onAnimationCancel(animator: Animator) {

        }

        override fun onAnimationStart(animator: Animator) {

        }

    }

    protected abstract val mViewBinding: T

    protected abstract fun getBlurView(viewBinding: T): RealtimeBlurView

    companion object
}

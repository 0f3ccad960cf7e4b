/*
 * Adds a progress view to the blurred overlay. Its alpha fades from 0 to 1 alongside the blur in
 * show() and back in hide(). The view inflates progress_blur into itself and reads its binding
 * from the first child.
 */
package pl.zalroto.dynoroad.view

import android.animation.FloatEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import pl.zalroto.dynoroad.R
import unnamed.ProgressBlurBinding

class BlurredProgressBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    BaseBlurredView<ProgressBlurBinding>(
        context,
        attrs,
        defStyleAttr
    ) {

    /**
     * Runs for the same 250 ms as the base animators, so the progress view fades in step with the
     * blur.
     */
    private val alphaAnimator = ValueAnimator.ofObject(FloatEvaluator(), 0.0, 1.0).apply {
        duration = 250
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener { updatedAnimation ->
            mViewBinding.progressView.alpha = updatedAnimation.animatedValue as Float
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.progress_blur, this, true)
    }

    /**
     * Binds child 0 again on every read, so the inflated layout must remain the first child.
     */
    override val mViewBinding: ProgressBlurBinding
        get() = ProgressBlurBinding.bind(getChildAt(0))

    override fun show() {
        mViewBinding.progressView.apply {
            visibility = VISIBLE
            setRoundStrokeCaps(this)
        }
        super.show()
        alphaAnimator.start()
    }

    override fun hide(callback: (() -> Unit)?) {
        super.hide(callback)
        alphaAnimator.reverse()
    }

    override fun getBlurView(viewBinding: ProgressBlurBinding) = viewBinding.blurView

    companion object
}

/*
 * Gives the simplest concrete blurred overlay. It inflates blur_view into itself, binds the first
 * child on each access and hands the base class that binding's blur view for the show and hide
 * animations.
 */
package pl.zalroto.dynoroad.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import pl.zalroto.dynoroad.R
import unnamed.BlurViewBinding

class BlurredView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    BaseBlurredView<BlurViewBinding>(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.blur_view, this, true)
    }

    override val mViewBinding: BlurViewBinding
        get() = BlurViewBinding.bind(getChildAt(0))

    override fun getBlurView(viewBinding: BlurViewBinding) = viewBinding.blurView
}

/*
 * Gives the right card's single shape a flipped version of the left card's drawable once layout
 * allows it. onViewCreated attaches a global-layout listener to the root view's tree observer.
 * After applyFlippedLeftCardDrawable returns true, the listener removes itself; until then it
 * retries on each layout pass. onDestroyView removes whatever listener is still stored, and the
 * listener holds the fragment only through a weak reference.
 */
package pl.zalroto.dynoroad.measurement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference
import pl.zalroto.dynoroad.app.BaseFragment
import pl.zalroto.dynoroad.view.applyFlippedLeftCardDrawable
import unnamed.ShapedFrameBinding
import androidx.viewbinding.ViewBinding

class CalibrationCardRightFragment : BaseFragment<ViewBinding>() {
    companion object Factory {

        fun create(): CalibrationCardRightFragment {
            return CalibrationCardRightFragment()
        }

        private fun getBinding(fragment: CalibrationCardRightFragment): ShapedFrameBinding? {
            return fragment.binding as ShapedFrameBinding?
        }
    }

    /**
     * This holds the registered instance so onDestroyView can remove it. The listener does not
     * clear this field when it removes itself.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    public override fun createBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): ViewBinding {
        return inflateBinding(layoutInflater, viewGroup)
    }

    fun inflateBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): ShapedFrameBinding {
        return ShapedFrameBinding.inflate(layoutInflater, viewGroup, false)
    }

    public override fun onViewCreated(root: View, bundle: Bundle?) {
        super.onViewCreated(root, bundle)
        root.viewTreeObserver.addOnGlobalLayoutListener(CardLayoutListener(this).also { layoutListener = it })
    }

    /**
     * Removal goes through the binding root's observer before super.onDestroyView. A missing
     * binding skips the removal, but the field is still cleared so the next view starts without a
     * stale listener.
     */
    public override fun onDestroyView() {
        val listener = layoutListener
        if (listener != null) {
            val binding = getBinding(this) as ShapedFrameBinding?
            val rootFrame = binding?.root
            val observer = rootFrame?.viewTreeObserver
            observer?.removeOnGlobalLayoutListener(listener)
        }
        layoutListener = null
        super.onDestroyView()
    }

    override val messageRes: String get() {
        return "CalibrationCardRightFragment"
    }

    /**
     * Runs at each layout pass until the shape accepts the flipped drawable, then unregisters
     * itself; a collected fragment or missing binding makes the pass a no-op.
     */
    private class CardLayoutListener(fragment: CalibrationCardRightFragment) : ViewTreeObserver.OnGlobalLayoutListener {
        private val fragmentRef: WeakReference<CalibrationCardRightFragment> = WeakReference(fragment)

        public override fun onGlobalLayout() {
            val fragment = fragmentRef.get() ?: return
            val binding = getBinding(fragment) ?: return
            val shapeView = binding.shapeView
            if (shapeView.applyFlippedLeftCardDrawable()) {
                val observer = binding.root.viewTreeObserver
                observer.removeOnGlobalLayoutListener(this)
            }
        }
    }

}

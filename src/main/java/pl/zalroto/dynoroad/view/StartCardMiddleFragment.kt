/*
 * Shows a card made of a top and a bottom shape and, once they are laid out, gives the top a
 * mirrored card drawable and the bottom a neutral one built from the tracker. onViewCreated
 * registers a layout watcher and keeps it in layoutListener, and onDestroyView removes it if it
 * has not already removed itself.
 */
package pl.zalroto.dynoroad.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference
import pl.zalroto.dynoroad.app.BaseFragment
import unnamed.ShapedFrameBinding2

class StartCardMiddleFragment : BaseFragment<ShapedFrameBinding2>() {

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ShapedFrameBinding2 =
        ShapedFrameBinding2.inflate(inflater, parent, false)

    override val messageRes: String get() = "MeasurementCardMiddleFragment1"

    /**
     * Held so onDestroyView can unregister a watcher that never saw both drawables succeed.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val watcher = LayoutWatcher(this)
        layoutListener = watcher
        binding!!.root.viewTreeObserver.addOnGlobalLayoutListener(watcher)
    }

    override fun onDestroyView() {
        layoutListener?.let { listener ->
            binding?.root?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
        }
        layoutListener = null
        super.onDestroyView()
    }

    private class LayoutWatcher(parent: StartCardMiddleFragment) :
        ViewTreeObserver.OnGlobalLayoutListener {
        private val fragmentRef = WeakReference(parent)

        override fun onGlobalLayout() {
            // When the fragment or its binding is already gone, the pass is skipped without
            // unregistering.
            val fragment = fragmentRef.get() ?: return
            val cardBinding = fragment.binding ?: return

            val primed = cardBinding.shapeTop.applyMirroredCardDrawable()
            // Both calls run on every pass because each result is stored before the check; tracker
            // must be non-null whenever a layout fires, or the !! throws.
            val peeled = cardBinding.shapeBottom.applyNeutralCardDrawable(fragmentRef.get()!!.tracker!!)

            // Keep listening until both shapes have their drawables applied
            if (primed && peeled) {
                cardBinding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }

    companion object {
        fun newInstance(): StartCardMiddleFragment = StartCardMiddleFragment()
    }
}

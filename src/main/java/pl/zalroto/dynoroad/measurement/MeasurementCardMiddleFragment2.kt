/*
 * Card fragment that shows a subtitle and draws two card shapes once its layout has run. uiThread
 * must be set before onViewCreated, which starts the subtitle subscription and attaches a layout
 * listener. The listener removes itself once both shapes are drawn. onDestroyView removes the
 * listener if it is still attached, and onDetach clears uiThread.
 */
package pl.zalroto.dynoroad.measurement

import pl.zalroto.dynoroad.utils.observeOn
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import androidx.lifecycle.ViewModelProvider
import java.lang.ref.WeakReference
import pl.zalroto.dynoroad.app.BaseFragment
import pl.zalroto.dynoroad.view.applyMirroredCardDrawable
import pl.zalroto.dynoroad.view.applyNeutralCardDrawable
import unnamed.DisposableUtils
import io.reactivex.rxjava3.core.Scheduler
import unnamed.ShapeTextPairBinding
import unnamed.SubtitleViewModel

class MeasurementCardMiddleFragment2 : BaseFragment<ShapeTextPairBinding>() {
    companion object Factory {
        fun create() = MeasurementCardMiddleFragment2()
    }

    @JvmField
    var uiThread: Scheduler? = null

    private var layoutListener: OnGlobalLayoutListener? = null

    /**
     * Scoped to this fragment's own ViewModelStore, unlike the parent-scoped view models of the
     * other cards. Its state therefore lives only as long as this fragment.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory!!).get(SubtitleViewModel::class.java)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ShapeTextPairBinding {
        return ShapeTextPairBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding!!
        val listener = ParentLayoutListener(this)
        layoutListener = listener
        binding.rootLayout.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // Each subtitle value is set on the title view on uiThread. The subscription goes into the
        // base class's disposables.
        val subscription = viewModel.subtitleText.observeOn(uiThread!!)
            .subscribe { inSomeGear -> this.binding!!.title.setText(inSomeGear) }
        DisposableUtils.addTo(subscription, disposables)
    }

    override fun onDetach() {
        uiThread = null
        super.onDetach()
    }

    override fun onDestroyView() {
        layoutListener?.let {
            // Covers the case where the shapes never both succeeded, so no listener outlives the
            // view.
            binding?.rootLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        layoutListener = null
        super.onDestroyView()
    }

    // Applies the card shapes once laid out, then stops listening.
    private class ParentLayoutListener(parent: MeasurementCardMiddleFragment2) : OnGlobalLayoutListener {
        /**
         * A weak reference, so a registered listener does not keep the fragment alive.
         */
        private val parentRef = WeakReference(parent)

        override fun onGlobalLayout() {
            parentRef.get()?.binding?.let { binding ->
                val cardApplied = binding.firstShape.applyMirroredCardDrawable()
                val arrowApplied = binding.secondShape.applyNeutralCardDrawable(parentRef.get()!!.tracker!!)
                // Either call returning false keeps the listener registered, and both are retried
                // on the next layout pass.
                if (cardApplied && arrowApplied) {
                    binding.rootLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        }
    }

    override val messageRes get() = "MeasurementCardMiddleFragment2"

}

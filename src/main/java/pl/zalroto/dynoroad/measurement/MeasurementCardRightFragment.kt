/*
 * Card fragment with two roles for its second shape: it shows a fill driven by a stream of
 * integers, and its visibility follows a second stream. Both streams come from a view model in the
 * parent fragment's store and are observed on uiThread, which must be set before onViewCreated.
 * The first shape is drawn by a layout listener that unregisters itself once drawing succeeds.
 * Progress values become a 0..1 inset measured against the first value received.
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
import kotlin.math.max
import kotlin.math.min
import pl.zalroto.dynoroad.app.BaseFragment
import pl.zalroto.dynoroad.view.applyFlippedLeftCardDrawable
import pl.zalroto.dynoroad.view.setCardProgressInset
import unnamed.DisposableUtils
import io.reactivex.rxjava3.core.Scheduler
import unnamed.ShapeTextTripleBinding
import unnamed.VisibilityViewModel

class MeasurementCardRightFragment : BaseFragment<ShapeTextTripleBinding>() {
    companion object Factory {
        fun create() = MeasurementCardRightFragment()
    }

    @JvmField
    var uiThread: Scheduler? = null

    /**
     * Set by the first progress value and never reset, not even in onDestroyView. A recreated view
     * therefore keeps measuring against the same reference.
     */
    private var cachedStartValue: Float? = null

    private var layoutListener: OnGlobalLayoutListener? = null

    private val viewModel by lazy {
        ViewModelProvider(requireParentFragment(), viewModelFactory!!).get(VisibilityViewModel::class.java)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ShapeTextTripleBinding {
        return ShapeTextTripleBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding!!
        val listener = ParentLayoutListener(this)
        layoutListener = listener
        binding.rootLayout.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // The integers from the visibility stream are treated as progress values and passed to
        // setProgress.
        val progressSubscription = viewModel.visibility.observeOn(uiThread!!)
            .subscribe { progress -> setProgress(progress) }
        DisposableUtils.addTo(progressSubscription, disposables)
        // Values are assigned directly to View.visibility, so they must be VISIBLE, INVISIBLE or
        // GONE.
        val visibilitySubscription = viewModel.combinedVisibility.observeOn(uiThread!!)
            .subscribe { visibility -> this.binding!!.secondShape.visibility = visibility }
        DisposableUtils.addTo(visibilitySubscription, disposables)
    }

    override fun onDestroyView() {
        // Removes the listener if the first shape was never drawn, so it does not outlive the
        // view.
        layoutListener?.let {
            binding?.rootLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        layoutListener = null
        super.onDestroyView()
    }

    override fun onDetach() {
        uiThread = null
        super.onDetach()
    }

    // The first value received is the reference; later values shrink the fill towards 0.
    private fun setProgress(progress: Int) {
        // Does nothing when there is no view, not even caching the reference value.
        binding?.secondShape?.let {
            val start = cachedStartValue
            // With a start of 200: progress 150 gives (200 - 150) / 200 = 0.25, progress 0 gives
            // 1, and progress 250 gives -0.25, which is clamped to 0.
            val alpha = if (start == null) {
                cachedStartValue = progress.toFloat()
                1F
            } else {
                min(1F, max(0F, (start - progress) / cachedStartValue!!))
            }
            it.setCardProgressInset(alpha)
        }
    }

    // Applies the card shape once laid out, then stops listening.
    private class ParentLayoutListener(parent: MeasurementCardRightFragment) : OnGlobalLayoutListener {

        /**
         * A weak reference, so a registered listener does not keep the fragment alive.
         */
        private val parentRef = WeakReference(parent)

        override fun onGlobalLayout() {
            parentRef.get()?.binding?.let { binding ->
                if (binding.firstShape.applyFlippedLeftCardDrawable()) {
                    binding.rootLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        }
    }

    override val messageRes get() = "MeasurementCardRightFragment"

}

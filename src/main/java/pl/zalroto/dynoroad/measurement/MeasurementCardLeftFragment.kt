/*
 * Card fragment that shows a title text and draws two card shapes once its layout has run. It
 * takes its view model from the parent fragment's store, so the titleText stream is shared with
 * anything else using that parent. uiThread must be assigned before onViewCreated, which sets up
 * the text subscription and a global layout listener. onDestroyView unregisters the listener if it
 * is still attached, and onDetach clears uiThread.
 */
package pl.zalroto.dynoroad.measurement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import androidx.lifecycle.ViewModelProvider
import java.lang.ref.WeakReference
import pl.zalroto.dynoroad.app.BaseFragment
import pl.zalroto.dynoroad.view.applyLeftCardDrawableLogged
import pl.zalroto.dynoroad.view.applyNeutralCardDrawable
import unnamed.DisposableUtils
import io.reactivex.rxjava3.core.Scheduler
import unnamed.ShapedCardBinding
import unnamed.TitleViewModel

class MeasurementCardLeftFragment : BaseFragment<ShapedCardBinding>() {
    companion object Factory {
        fun create() = MeasurementCardLeftFragment()
    }

    @JvmField
    var uiThread: Scheduler? = null

    private var layoutListener: OnGlobalLayoutListener? = null

    /**
     * Resolved lazily on first use in onViewCreated. By then viewModelFactory must be non-null and
     * the fragment must have a parent, or this throws.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireParentFragment(), viewModelFactory!!).get(TitleViewModel::class.java)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ShapedCardBinding {
        return ShapedCardBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding!!
        val listener = ParentLayoutListener(this)
        layoutListener = listener
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // Each emitted value is set on the text view on uiThread. The subscription is added to the
        // base class's disposables.
        val subscription = viewModel.titleText.observeOn(uiThread!!)
            .subscribe { rpm -> this.binding!!.textView.setText(rpm) }
        DisposableUtils.addTo(subscription, disposables)
    }

    override fun onDetach() {
        uiThread = null
        super.onDetach()
    }

    override fun onDestroyView() {
        // Needed when the shapes never both succeeded; otherwise the listener would stay on the
        // view tree after the view is gone.
        layoutListener?.let {
            binding?.root?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        layoutListener = null
        super.onDestroyView()
    }

    // Applies the card shapes once laid out, then stops listening.
    private class ParentLayoutListener(
        parent: MeasurementCardLeftFragment
    ) : OnGlobalLayoutListener {

        /**
         * A weak reference, so a listener still registered with the view tree does not keep the
         * fragment alive.
         */
        private val parentRef = WeakReference(parent)

        override fun onGlobalLayout() {
            parentRef.get()?.binding?.let { binding ->
                val cardApplied = binding.shapeFirst.applyLeftCardDrawableLogged(parentRef.get()!!.tracker!!)
                val arrowApplied = binding.shapeSecond.applyNeutralCardDrawable(parentRef.get()!!.tracker!!)
                // If either call returns false, the listener stays registered and both shapes are
                // tried again on the next layout pass.
                if (cardApplied && arrowApplied) {
                    binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        }

    }

    override val messageRes get() = "MeasurementCardLeftFragment"

}

/*
 * Shows a selector between an automatic and a manual calibration type and reports each pick to a
 * parent fragment that implements Callback. onSyncCompleted sets the automatic state and
 * onCancelled the manual one. Each sets the two image tints, makes one divider clickable to switch
 * to the other state, and registers a pair of global-layout listeners that paint the top and
 * bottom card backgrounds. Each calls onCancelRequested first, so listeners from the previous
 * state stop running. The view starts in the automatic state; tapping footerDivider moves to
 * manual, and tapping divider moves back.
 */
package pl.zalroto.dynoroad.measurement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBinding
import java.lang.ref.WeakReference
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseFragment
import pl.zalroto.dynoroad.view.applyAltLeftCardDrawable
import pl.zalroto.dynoroad.view.applyRightSplitCardDrawable
import pl.zalroto.dynoroad.view.createFlippedCardOptional
import pl.zalroto.dynoroad.view.createFlippedSplitCardOptional
import pl.zalroto.dynoroad.view.createLeftCardOptional
import pl.zalroto.dynoroad.view.createSplitCardOptional
import unnamed.CardItemBinding

class SelectCalibrationTypeFragment : BaseFragment<ViewBinding>() {
    /**
     * Holds the currently registered listener for topLayout so onCancelRequested can unregister
     * it; null once removed.
     */
    private var autoLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Holds the currently registered listener for bottomLayout, paired with autoLayoutListener and
     * cleared the same way.
     */
    private var manualLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Casting a null binding yields null, so every access below uses ?. or is guarded before using
     * !!.
     */
    private val calibrationBinding: CardItemBinding?
        get() = binding as CardItemBinding?

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding = inflateBinding(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Enters the automatic state, the same path AutoClickListener takes, but without notifying
        // the parent.
        onSyncCompleted()
    }

    override fun onDestroyView() {
        // Detaches both click listeners and any pending layout listeners so nothing reacts to this
        // view after it is destroyed.
        calibrationBinding?.divider?.setOnClickListener(null)
        calibrationBinding?.footerDivider?.setOnClickListener(null)
        onCancelRequested()
        super.onDestroyView()
    }

    /**
     * Manual state: tints flip relative to onSyncCompleted, divider becomes the only clickable
     * control, and footerDivider loses its background and listener.
     */
    private fun onCancelled() {
        calibrationBinding?.coverImage?.setColorFilter(ContextCompat.getColor(requireContext(), R.color.white))
        calibrationBinding?.avatarImage?.setColorFilter(ContextCompat.getColor(requireContext(), R.color.cardioBlack))
        calibrationBinding?.divider?.let {
            it.background = ResourcesCompat.getDrawable(it.resources, R.drawable.bg_vertical_divider, null)
            it.setOnClickListener(AutoClickListener(this))
        }
        calibrationBinding?.footerDivider?.let {
            it.background = null
            it.setOnClickListener(null)
        }
        // Unregisters the previous pair before adding the new one; otherwise the old listeners
        // would keep repainting the cards and the fields would lose track of them.
        onCancelRequested()
        calibrationBinding?.root?.viewTreeObserver?.let { observer ->
            autoLayoutListener = AutoLayoutListener(this).also { observer.addOnGlobalLayoutListener(it) }
        }

        calibrationBinding?.root?.viewTreeObserver?.let { observer ->
            manualLayoutListener = ManualFallbackLayoutListener(this).also { observer.addOnGlobalLayoutListener(it) }
        }
    }

    /**
     * Returns the class name as a fixed string rather than a resource lookup.
     */
    override val messageRes: String get() {
        return "SelectCalibrationTypeFragment"
    }

    /**
     * Passes false for attaching, so the inflated root is not added to container here.
     */
    fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): CardItemBinding =
        CardItemBinding.inflate(inflater, container, false)

    /**
     * Automatic state: coverImage is tinted cardioBlack and avatarImage white, and only
     * footerDivider is clickable, leading to the manual state.
     */
    private fun onSyncCompleted() {
        calibrationBinding?.coverImage?.setColorFilter(ContextCompat.getColor(requireContext(), R.color.cardioBlack))
        calibrationBinding?.avatarImage?.setColorFilter(ContextCompat.getColor(requireContext(), R.color.white))
        calibrationBinding?.divider?.let {
            it.background = null
            it.setOnClickListener(null)
        }
        calibrationBinding?.footerDivider?.let {
            it.background = ResourcesCompat.getDrawable(it.resources, R.drawable.bg_vertical_divider, null)
            it.setOnClickListener(ManualClickListener(this))
        }
        // Same ordering as in onCancelled: clear the old listener pair, then register
        // AutoFallbackLayoutListener for topLayout and ManualLayoutListener for bottomLayout.
        onCancelRequested()
        calibrationBinding?.root?.viewTreeObserver?.let { observer ->
            autoLayoutListener = AutoFallbackLayoutListener(this).also { observer.addOnGlobalLayoutListener(it) }
        }

        calibrationBinding?.root?.viewTreeObserver?.let { observer ->
            manualLayoutListener = ManualLayoutListener(this).also { observer.addOnGlobalLayoutListener(it) }
        }
    }

    /**
     * Safe to call repeatedly: each field is nulled after removal, and a listener that already
     * unregistered itself is simply removed again.
     */
    private fun onCancelRequested() {
        autoLayoutListener?.let {
            calibrationBinding?.root?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
            autoLayoutListener = null
        }
        manualLayoutListener?.let {
            calibrationBinding?.root?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
            manualLayoutListener = null
        }
    }

    // Forwards the event to the parent fragment when it implements Callback.
    private fun notifyListener(action: (Callback) -> Unit) {
        (parentFragment as? Callback)?.let(action)
    }

    /**
     * Holds the fragment weakly so the view's click listener does not keep it alive; a click after
     * it is collected is ignored.
     */
    private class AutoClickListener(parent: SelectCalibrationTypeFragment) : View.OnClickListener {
        private val parentRef = WeakReference(parent)

        override fun onClick(viewClicked: View?) {
            val fragment = parentRef.get() ?: return
            // Updates the UI to the automatic state before telling the parent, so the parent sees
            // the new state already applied.
            fragment.onSyncCompleted()
            fragment.notifyListener(Callback::onAutoTypeClicked)
        }
    }

    private class ManualClickListener(parent: SelectCalibrationTypeFragment) : View.OnClickListener {
        private val parentRef = WeakReference(parent)

        override fun onClick(viewClicked: View?) {
            val fragment = parentRef.get() ?: return
            // Switches to the manual state, then reports onManualTypeClicked to the parent.
            fragment.onCancelled()
            fragment.notifyListener(Callback::onManualTypeClicked)
        }
    }

    // The layout listeners hold the fragment weakly and unregister themselves
    // once the container background could be applied; after the view is gone they do nothing.
    private class AutoFallbackLayoutListener(parent: SelectCalibrationTypeFragment) : ViewTreeObserver.OnGlobalLayoutListener {
        private val parentRef = WeakReference(parent)

        override fun onGlobalLayout() {
            // Returns without acting when the fragment is gone or its binding is null, which makes
            // the !! uses below hold.
            val fragment = parentRef.get()?.takeIf { it.calibrationBinding != null } ?: return
            val coverShapeApplied = fragment.calibrationBinding!!.coverShape.applyAltLeftCardDrawable()
            val leftCardDrawable = fragment.calibrationBinding!!.topLayout.createFlippedSplitCardOptional()

            // Both steps must succeed; if either fails, the listener stays registered and retries
            // on the next layout pass, re-running applyAltLeftCardDrawable each time.
            if (coverShapeApplied && leftCardDrawable.isPresent) {
                fragment.calibrationBinding!!.topLayout.background = leftCardDrawable.get()
                fragment.calibrationBinding!!.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }

    /**
     * Manual-state counterpart for bottomLayout, using the split card drawable.
     */
    private class ManualFallbackLayoutListener(parent: SelectCalibrationTypeFragment) : ViewTreeObserver.OnGlobalLayoutListener {
        private val parentRef = WeakReference(parent)

        override fun onGlobalLayout() {
            val fragment = parentRef.get()?.takeIf { it.calibrationBinding != null } ?: return
            val avatarShapeApplied = fragment.calibrationBinding!!.avatarShape.applyRightSplitCardDrawable()
            val splitCardDrawable = fragment.calibrationBinding!!.bottomLayout.createSplitCardOptional()

            // Until both the avatar shape applies and the drawable exists, the listener remains
            // attached and retries on later layout passes.
            if (avatarShapeApplied && splitCardDrawable.isPresent) {
                fragment.calibrationBinding!!.bottomLayout.background = splitCardDrawable.get()
                fragment.calibrationBinding?.root?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        }
    }

    /**
     * Manual-state listener for topLayout: same shape step as AutoFallbackLayoutListener, but with
     * the left card drawable.
     */
    private class AutoLayoutListener(parent: SelectCalibrationTypeFragment) : ViewTreeObserver.OnGlobalLayoutListener {
        private val parentRef = WeakReference(parent)

        override fun onGlobalLayout() {
            val fragment = parentRef.get()?.takeIf { it.calibrationBinding != null } ?: return
            val coverShapeApplied = fragment.calibrationBinding!!.coverShape.applyAltLeftCardDrawable()
            val leftCardDrawable = fragment.calibrationBinding!!.topLayout.createLeftCardOptional()

            if (coverShapeApplied && leftCardDrawable.isPresent) {
                fragment.calibrationBinding!!.topLayout.background = leftCardDrawable.get()
                fragment.calibrationBinding!!.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }

    /**
     * Automatic-state listener for bottomLayout, using the flipped card drawable.
     */
    private class ManualLayoutListener(parent: SelectCalibrationTypeFragment) : ViewTreeObserver.OnGlobalLayoutListener {
        private val parentRef = WeakReference(parent)

        override fun onGlobalLayout() {
            val fragment = parentRef.get()?.takeIf { it.calibrationBinding != null } ?: return
            val avatarShapeApplied = fragment.calibrationBinding!!.avatarShape.applyRightSplitCardDrawable()
            val flippedCardDrawable = fragment.calibrationBinding!!.bottomLayout.createFlippedCardOptional()

            if (avatarShapeApplied && flippedCardDrawable.isPresent) {
                fragment.calibrationBinding!!.bottomLayout.background = flippedCardDrawable.get()
                // Unregisters only after the background is set, so the card is painted once.
                fragment.calibrationBinding!!.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }

    companion object {
        /**
         * Takes no arguments; the view always starts in the automatic state.
         */
        fun newInstance(): SelectCalibrationTypeFragment = SelectCalibrationTypeFragment()
    }

    /**
     * Only the parent fragment is checked for this interface; if it does not implement it, clicks
     * still switch the state but nobody is notified.
     */
    interface Callback {
        fun onAutoTypeClicked()
        fun onManualTypeClicked()
    }
}

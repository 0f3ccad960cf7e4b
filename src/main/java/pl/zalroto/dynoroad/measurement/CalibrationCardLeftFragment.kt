/*
 * Drives a calibration card whose three shapes receive drawables once they are laid out, and whose
 * texts and visibilities follow streams from a view model shared through the parent fragment.
 * onViewCreated attaches three global-layout listeners; each one sets its key in listenerRegistry
 * after its shape accepts a drawable, and the registry is given DisposeListenersAction to detach
 * them once all three keys are set. Between onStart and onStop, a listener on the injected
 * presenter passes hardware status into the view model. The tertiaryIndex stream supplies the
 * remaining seconds, which handleDurationChanged turns into text and a progress fraction. The
 * nested listeners hold the fragment only weakly and do nothing once it is collected or its
 * binding is gone.
 */
package pl.zalroto.dynoroad.measurement

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.ViewModelProvider
import java.lang.ref.WeakReference
import javax.inject.Inject
import pl.zalroto.dynoroad.app.BaseFragment
import pl.zalroto.dynoroad.utils.ConditionGate
import pl.zalroto.dynoroad.utils.observeOn
import com.welvevia.dynoroad.core.utils.AppConfig
import pl.zalroto.dynoroad.view.applyLeftCardDrawableLogged
import pl.zalroto.dynoroad.view.applyNeutralCardDrawable
import pl.zalroto.dynoroad.view.setCalibrationLeftCardProgress2
import java.util.Arrays as CollectionUtils
import unnamed.DisposableUtils
import io.reactivex.rxjava3.core.Scheduler
import unnamed.HwStatsController
import unnamed.HwStatsMonitor
import unnamed.MeasurementResultViewModel2
import unnamed.ShapedLabelsBinding
import androidx.viewbinding.ViewBinding

class CalibrationCardLeftFragment : BaseFragment<ViewBinding>() {
    /**
     * The nested listener and action classes reach the fragment's private state through these
     * helpers, passing in the instance they got from their weak reference.
     */
    companion object Factory {

        fun create(): CalibrationCardLeftFragment {
            return CalibrationCardLeftFragment()
        }

        private fun getListenerRegistry(fragment: CalibrationCardLeftFragment): ConditionGate {
            return fragment.listenerRegistry
        }

        private fun getBinding(fragment: CalibrationCardLeftFragment): ShapedLabelsBinding? {
            // The cast holds because createBinding inflates a ShapedLabelsBinding, and it yields
            // null while no binding is set; callers rely on that null to bail out.
            return fragment.binding as ShapedLabelsBinding?
        }

        private fun getViewModel(fragment: CalibrationCardLeftFragment): MeasurementResultViewModel2 {
            return fragment.viewModel2
        }

        private fun onDurationUpdate(fragment: CalibrationCardLeftFragment, value: Int) {
            fragment.handleDurationChanged(value)
        }

        private fun setProgressListener(fragment: CalibrationCardLeftFragment, listener: ViewTreeObserver.OnGlobalLayoutListener?) {
            fragment.progressListener = listener
        }

        private fun getProgressListener(fragment: CalibrationCardLeftFragment): ViewTreeObserver.OnGlobalLayoutListener? {
            return fragment.progressListener
        }

        private fun setCardListener(fragment: CalibrationCardLeftFragment, listener: ViewTreeObserver.OnGlobalLayoutListener?) {
            fragment.cardListener = listener
        }

        private fun getCardListener(fragment: CalibrationCardLeftFragment): ViewTreeObserver.OnGlobalLayoutListener? {
            return fragment.cardListener
        }

        private fun setArrowBackgroundListener(fragment: CalibrationCardLeftFragment, listener: ViewTreeObserver.OnGlobalLayoutListener?) {
            fragment.arrowBackgroundListener = listener
        }

        private fun getArrowBackgroundListener(fragment: CalibrationCardLeftFragment): ViewTreeObserver.OnGlobalLayoutListener? {
            return fragment.arrowBackgroundListener
        }
    }

    /**
     * onStart and onStop dereference this with !!, so it must be injected before the fragment
     * starts.
     */
    @Inject
    @JvmField
    var presenter: HwStatsController? = null
    @Inject
    @JvmField
    var uiScheduler: Scheduler? = null
    /**
     * Each layout listener field holds the exact instance that was registered, so
     * DisposeListenersAction can remove that instance and then null the field.
     */
    private var arrowBackgroundListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var cardListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Set from the first value handleDurationChanged receives, replaced while it is 0, and used
     * after that as the baseline for progress. It is assigned only there.
     */
    private var durationSecondsInitialValue: Int? = null
    /**
     * Registered with the presenter in onStart and removed in onStop; it is null outside that
     * window.
     */
    private var durationCallback: HwStatsMonitor.HwListener? = null
    private var progressListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    // Once all three keys are satisfied, the layout listeners are removed.
    private val listenerRegistry = ConditionGate.Factory.create(CollectionUtils.asList(
        "arrow_background_on_global_layout_listener_invoked",
        "card_on_global_layout_listener_invoked",
        "progress_on_global_layout_listener_invoked"
    ), DisposeListenersAction(this))

    /**
     * Because the owner is the parent fragment, sibling fragments under the same parent that ask
     * for this class get the same instance. It needs a parent fragment and a non-null
     * viewModelFactory on first access, which happens in onViewCreated.
     */
    private val viewModelLazy: Lazy<MeasurementResultViewModel2> = lazy {
        ViewModelProvider(requireParentFragment(), viewModelFactory!!).get(MeasurementResultViewModel2::class.java)
    }

    /**
     * Returns a ShapedLabelsBinding; getBinding's cast depends on that.
     */
    public override fun createBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): ViewBinding {
        return inflateBinding(layoutInflater, viewGroup)
    }

    private val viewModel2: MeasurementResultViewModel2 get() = viewModelLazy.value

    fun inflateBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): ShapedLabelsBinding {
        return ShapedLabelsBinding.inflate(layoutInflater, viewGroup, false)
    }

    public override fun onViewCreated(root: View, bundle: Bundle?) {
        super.onViewCreated(root, bundle)
        val binding = getBinding(this)!!
        // A global-layout listener fires on every layout pass until it is removed, so each shape
        // keeps retrying its drawable until the attempt succeeds.
        binding.secondShape.getViewTreeObserver()
            .addOnGlobalLayoutListener(ArrowBackgroundOnGlobalLayoutListener(this).also { arrowBackgroundListener = it })
        binding.firstShape.getViewTreeObserver()
            .addOnGlobalLayoutListener(CardOnGlobalLayoutListener(this).also { cardListener = it })
        binding.thirdShape.getViewTreeObserver()
            .addOnGlobalLayoutListener(ProgressOnGlobalLayoutListener(this).also { progressListener = it })
        // contentLayout also animates layout changes that are not caused by children appearing or
        // disappearing, such as a text update that resizes a child.
        binding.contentLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING)
        val primaryIndex = viewModel2.primaryIndex
        // Every subscription below writes to the binding. Each is observed on uiScheduler and
        // collected in viewDisposables.
        val primarySubscription = primaryIndex.observeOn(uiScheduler!!).subscribe { primary ->
            getBinding(this)!!.titleText.text = getString(2131952253, primary)
        }
        DisposableUtils.add(primarySubscription, viewDisposables)
        val secondaryIndex = viewModel2.secondaryIndex
        // This writes the same titleText as the primaryIndex subscription, so the title shows
        // whichever of the two streams emitted last.
        val secondarySubscription = secondaryIndex.observeOn(uiScheduler!!).subscribe { secondary ->
            getBinding(this)!!.titleText.text = getString(2131952254, secondary)
        }
        DisposableUtils.add(secondarySubscription, viewDisposables)
        val label = viewModel2.label
        val labelSubscription = label.observeOn(uiScheduler!!).subscribe { rpm -> getBinding(this)!!.footerText.text = rpm }
        DisposableUtils.add(labelSubscription, viewDisposables)
        val quantityLabel = viewModel2.quantityLabel
        val quantityLabelSubscription = quantityLabel.observeOn(uiScheduler!!).subscribe { revsBetweenSomeSeconds -> getBinding(this)!!.captionText.text = revsBetweenSomeSeconds }
        DisposableUtils.add(quantityLabelSubscription, viewDisposables)
        val tertiaryIndex = viewModel2.tertiaryIndex
        // Each remaining-seconds value goes through handleDurationChanged, which updates valueText
        // and the progress shape.
        val tertiarySubscription = tertiaryIndex.observeOn(uiScheduler!!).subscribe { it -> onDurationUpdate(this, it) }
        DisposableUtils.add(tertiarySubscription, viewDisposables)
        val mergedFlags = viewModel2.mergedFlags
        // The emitted value is passed straight to setVisibility, so it has to be one of the View
        // visibility constants; thirdShape and valueText are shown or hidden together.
        val mergedFlagsSubscription = mergedFlags.observeOn(uiScheduler!!).subscribe { value ->
            getBinding(this)!!.thirdShape.setVisibility(value)
            getBinding(this)!!.valueText.setVisibility(value)
        }
        DisposableUtils.add(mergedFlagsSubscription, viewDisposables)
        val mergedValues = viewModel2.mergedValues
        // secondShape and iconImage share one visibility value in the same way.
        val mergedValuesSubscription = mergedValues.observeOn(uiScheduler!!).subscribe { value ->
            getBinding(this)!!.secondShape.setVisibility(value)
            getBinding(this)!!.iconImage.setVisibility(value)
        }
        DisposableUtils.add(mergedValuesSubscription, viewDisposables)
    }

    public override fun onStart() {
        super.onStart()
        // A new callback is created on each start and stored, so onStop removes exactly the
        // instance that was added.
        presenter!!.addListener(DurationSliderCallback(this).also { durationCallback = it })
    }

    public override fun onStop() {
        // durationCallback!! depends on onStart having run first. Clearing the field afterwards
        // lets the next onStart register a fresh callback.
        presenter!!.removeListener(durationCallback!!)
        durationCallback = null
        super.onStop()
    }

    public override fun clearBindings() {
        // After this, onViewCreated, onStart and onStop would fail on their !! dereferences, so
        // they must not run again.
        presenter = null
        uiScheduler = null
        super.clearBindings()
    }

    public override fun onDestroyView() {
        // Setting all three keys here lets the registry release any listener whose shape never
        // accepted its drawable, so none stays attached past the view. This happens before
        // super.onDestroyView.
        listenerRegistry.setKeySatisfied("arrow_background_on_global_layout_listener_invoked")
        listenerRegistry.setKeySatisfied("card_on_global_layout_listener_invoked")
        listenerRegistry.setKeySatisfied("progress_on_global_layout_listener_invoked")
        super.onDestroyView()
    }

    /**
     * Shows the current seconds and moves the progress shape. The first nonzero value becomes the
     * baseline, and each later value gives progress = (baseline − current) / baseline. For
     * example, with a baseline of 30 and a current value of 12, progress is 18 / 30 = 0.6. The
     * first call only sets the text and the baseline.
     */
    private fun handleDurationChanged(durationSeconds: Int) {
        if (AppConfig.isDebugMode()) {
            tracker!!.logDebug("CalibrationCardLeftFragment", "handleDurationChanged(" + durationSeconds + "): Enter")
        }
        (getBinding(this) as ShapedLabelsBinding?)?.valueText?.setText(Integer.toString(durationSeconds))
        // A baseline of 0 is replaced by the next value instead of being used, so the division
        // below never has a zero divisor.
        if (durationSecondsInitialValue == null || durationSecondsInitialValue == 0) {
            if (AppConfig.isDebugMode()) {
                tracker!!.logDebug("CalibrationCardLeftFragment", "handleDurationChanged(" + durationSeconds + "): mDurationSecondsInitialValue is null!")
            }
            durationSecondsInitialValue = Integer.valueOf(durationSeconds)
        }
        else {
            (getBinding(this) as ShapedLabelsBinding?)?.thirdShape?.let { shapeView ->
                shapeView.setCalibrationLeftCardProgress2(tracker!!, (durationSecondsInitialValue!! - durationSeconds).toFloat() / durationSecondsInitialValue!!)
            }
            // This recomputes the same fraction that was passed to the shape, only for the debug
            // log.
            if (AppConfig.isDebugMode()) {
                val progress = (durationSecondsInitialValue!! - durationSeconds).toFloat() / durationSecondsInitialValue!!
                tracker!!.logDebug("CalibrationCardLeftFragment", "handleDurationChanged(" + durationSeconds + "): mDurationSecondsInitialValue=" + durationSecondsInitialValue + ", progress=" + progress + "!")
            }
        }
    }

    /**
     * This returns the same tag used in the debug logs.
     */
    override val messageRes: String get() {
        return "CalibrationCardLeftFragment"
    }

    /**
     * The registry runs this once all keys are set. The weak reference keeps the registry from
     * holding the fragment alive. Each stored listener is removed from the shape it was attached
     * to and its field is nulled, so a repeated run finds nothing to remove.
     */
    private class DisposeListenersAction(fragment: CalibrationCardLeftFragment) : () -> Unit {
        private val fragmentRef: WeakReference<CalibrationCardLeftFragment> = WeakReference(fragment)

        public override fun invoke() {
            val fragment = fragmentRef.get() ?: return
            val binding = getBinding(fragment) ?: return
            val arrowBackground = getArrowBackgroundListener(fragment)
            if (arrowBackground != null) binding.secondShape.viewTreeObserver?.removeOnGlobalLayoutListener(arrowBackground)
            setArrowBackgroundListener(fragment, null)
            val card = getCardListener(fragment)
            if (card != null) binding.firstShape.viewTreeObserver?.removeOnGlobalLayoutListener(card)
            setCardListener(fragment, null)
            val progress = getProgressListener(fragment)
            if (progress != null) binding.thirdShape.viewTreeObserver?.removeOnGlobalLayoutListener(progress)
            setProgressListener(fragment, null)
        }
    }

    /**
     * Tries applyNeutralCardDrawable on secondShape at each layout pass. Only a true result sets
     * its key; a false result leaves the listener attached, so it tries again on the next pass.
     */
    private class ArrowBackgroundOnGlobalLayoutListener(fragment: CalibrationCardLeftFragment) : ViewTreeObserver.OnGlobalLayoutListener {
        private val fragmentRef: WeakReference<CalibrationCardLeftFragment> = WeakReference(fragment)

        public override fun onGlobalLayout() {
            val fragment = fragmentRef.get() ?: return
            val binding = getBinding(fragment) ?: return
            val shapeView = binding.secondShape
            if (shapeView.applyNeutralCardDrawable(fragment.tracker!!)) {
                val registry = CalibrationCardLeftFragment.getListenerRegistry(fragment)
                registry.setKeySatisfied("arrow_background_on_global_layout_listener_invoked")
            }
            else if (AppConfig.isDebugMode()) {
                fragment.tracker!!.logDebug("CalibrationCardLeftFragment", "ArrowBackgroundOnGlobalLayoutListener: WTF?!")
            }
        }
    }

    /**
     * This works the same way for firstShape with the left-card drawable, and it sets the card
     * key.
     */
    private class CardOnGlobalLayoutListener(fragment: CalibrationCardLeftFragment) : ViewTreeObserver.OnGlobalLayoutListener {
        private val fragmentRef: WeakReference<CalibrationCardLeftFragment> = WeakReference(fragment)

        public override fun onGlobalLayout() {
            val fragment = fragmentRef.get() ?: return
            val binding = getBinding(fragment) ?: return
            val shapeView = binding.firstShape
            if (shapeView.applyLeftCardDrawableLogged(fragment.tracker!!)) {
                val registry = CalibrationCardLeftFragment.getListenerRegistry(fragment)
                registry.setKeySatisfied("card_on_global_layout_listener_invoked")
            }
            else if (AppConfig.isDebugMode()) {
                fragment.tracker!!.logDebug("CalibrationCardLeftFragment", "CardOnGlobalLayoutListener: WTF?!")
            }
        }
    }

    /**
     * Passes presenter events into the shared view model, and does nothing once the fragment has
     * been collected.
     */
    private class DurationSliderCallback(fragment: CalibrationCardLeftFragment) : HwStatsMonitor.HwListener() {
        private val fragmentRef: WeakReference<CalibrationCardLeftFragment> = WeakReference(fragment)

        /**
         * A failure at threshold 0 selects item 0 in the view model.
         */
        public override fun onConnectedHwFailedForThreshold0() {
            val fragment = fragmentRef.get()
            fragment?.let { getViewModel(it) }?.selectItem(Integer.valueOf(0))
        }

        /**
         * Only valueB is used, and it is passed on as it is, including null; the other status
         * values are ignored here.
         */
        public override fun onStatusUpdated(valueA: Float?, value: Float, valueB: Int?, valueC: Int, value2: Float, value3: Boolean, value4: Int?) {
            val fragment = fragmentRef.get()
            fragment?.let { getViewModel(it) }?.selectItemBoxed(valueB)
        }
    }

    /**
     * Sets thirdShape to zero progress once it can be laid out. A true result sets the progress
     * key. The boolean from the same call in handleDurationChanged is not checked.
     */
    private class ProgressOnGlobalLayoutListener(fragment: CalibrationCardLeftFragment) : ViewTreeObserver.OnGlobalLayoutListener {
        private val fragmentRef: WeakReference<CalibrationCardLeftFragment> = WeakReference(fragment)

        public override fun onGlobalLayout() {
            val fragment = fragmentRef.get() ?: return
            val binding = getBinding(fragment) ?: return
            val shapeView = binding.thirdShape
            if (shapeView.setCalibrationLeftCardProgress2(fragment.tracker!!, 0.0f)) {
                val registry = CalibrationCardLeftFragment.getListenerRegistry(fragment)
                registry.setKeySatisfied("progress_on_global_layout_listener_invoked")
            }
            else if (AppConfig.isDebugMode()) {
                fragment.tracker!!.logDebug("CalibrationCardLeftFragment", "ProgressOnGlobalLayoutListener: WTF?!")
            }
        }
    }

}

/*
 * Drives a calibration pop-up with two pages: an initial page whose emptyState button confirms a
 * wheel selection, and a manual page whose button sends engine speed, vehicle speed and the
 * wheel-diameter argument to the view model. View model streams fill gearCount, resultText and
 * selectedIndex. A scaleFactor emission pops the fragment and hands the gear and ratio to a parent
 * implementing GearRatioListener. Three swappable function references hold the state: layoutAction
 * picks the page restored when the view is rebuilt, backPressHandler decides what back does, and
 * activeAction decides whether a new value rebuilds the message. uiScheduler and the factory
 * behind viewModelLazy must be set before onViewCreated runs.
 */
package pl.zalroto.dynoroad.measurement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import java.lang.ref.WeakReference

import kotlin.math.roundToInt
import kotlin.reflect.KFunction0

import pl.zalroto.dynoroad.app.BaseFragment
import pl.zalroto.dynoroad.settings.CalibrationFragment
import pl.zalroto.dynoroad.utils.setClickableState

import unnamed.CalibrationPagerAdapter
import androidx.core.content.res.ResourcesCompat as FontResources
import unnamed.MeasurementSettingsViewModel2
import unnamed.PagerOverlayBinding
import unnamed.SpanStyle
import unnamed.SpannableBuilder
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.kotlin.addTo
import java8.util.Optional
import io.reactivex.rxjava3.core.Scheduler as cfh
import java8.util.Optional as ckn

class CalibrationTypeFragment :
    BaseFragment<PagerOverlayBinding>(),
    PrepareManualCalibrationDataFragment.CalibrationDataCallback,
    SelectCalibrationTypeFragment.Callback {

    /**
     * Scheduler that every view model stream is observed on. onViewCreated dereferences it with
     * !!, so it must be assigned before the view is created, and clearBindings resets it to null.
     */
    @JvmField
    var uiScheduler: cfh? = null

    companion object {
        /**
         * Stores the diameter under wheel_diameter_key, which CalculateGearRatioAction later reads
         * through requireArguments; that call throws if arguments were never set.
         */
        fun createWithWheelDiameter(wheelDiameter: Float): CalibrationTypeFragment {
            val fragment = CalibrationTypeFragment()
            val bundle = Bundle(1)
            bundle.putFloat("wheel_diameter_key", wheelDiameter)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Wheel index taken from offsetValue; ConfirmWheelSizeAction does nothing while it is null.
     */
    private var selectedIndex: Int? = null
    /**
     * Also fed by offsetValue; it and resultText must both be non-null before the message is
     * rebuilt.
     */
    private var gearCount: Int? = null
    /**
     * Formatted from whichever of maxValue or stepValue emitted last, so the two streams overwrite
     * each other.
     */
    private var resultText: String? = null
    /**
     * Page setup replayed by onViewCreated; each configure method stores itself here, so a rebuilt
     * view returns to the same page.
     */
    private var layoutAction: KFunction0<Unit> = ::configureInitialLayout
    private var preparedData = Optional.empty<PrepareManualCalibrationDataFragment.ManualCalibrationData>()
    /**
     * Back-press behaviour for the current state, swapped by the handlers as they run: the initial
     * handler calls goBackSeveral(2), after which later presses fall through to the base class.
     */
    private var backPressHandler: KFunction0<Boolean> = ::initialOnBackPressed
    /**
     * Refresh hook run after each stream update. activeSetAutoMessage rebuilds the message once,
     * then updateResultText swaps in the no-op idleSetAutoMessage, so further values are ignored
     * until showIdleState re-arms it. Set to null in onDestroyView.
     */
    private var activeAction: (() -> Unit)? = ::activeSetAutoMessage

    /**
     * Created on first access and scoped to this fragment; viewModelFactory must be non-null by
     * then.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(
            this,
            viewModelFactory!!
        ).get(MeasurementSettingsViewModel2::class.java)
    }

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): PagerOverlayBinding {
        return PagerOverlayBinding.inflate(inflater, group, false)
    }

    private val calibrationViewModel: MeasurementSettingsViewModel2
        get() = viewModelLazy.value

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Resets to the initial page for each new instance, so only a view recreated within the
        // same instance restores the manual page.
        layoutAction = ::configureInitialLayout
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Both listeners hold the fragment through a WeakReference, and onDestroyView detaches
        // them.
        binding!!.actionPanel.root.setOnClickListener(BackPressClickListener(this))
        binding!!.dividerView.setOnClickListener(SettingsClickListener(this))
        binding!!.pager.setAdapter(CalibrationPagerAdapter(childFragmentManager))

        // gearCount and selectedIndex both come from offsetValue through two separate
        // subscriptions, so one emission sets both.
        var disposable = calibrationViewModel.offsetValue.observeOn(uiScheduler!!).subscribe { i ->
            gearCount = i
            activeAction!!.invoke()
        }

        // Every subscription is added to viewDisposables, which ties its lifetime to the view.
        disposable.addTo(viewDisposables)
        disposable = calibrationViewModel.maxValue.observeOn(uiScheduler!!).subscribe { i ->
            resultText = getString(2131952253, i)
            activeAction!!.invoke()
        }

        disposable.addTo(viewDisposables)
        disposable = calibrationViewModel.stepValue.observeOn(uiScheduler!!).subscribe { num ->
            resultText = getString(2131952254, num)
            activeAction!!.invoke()
        }
        disposable.addTo(viewDisposables)

        disposable = calibrationViewModel.offsetValue.observeOn(uiScheduler!!).subscribe { num ->
            this.selectedIndex = num
        }
        disposable.addTo(viewDisposables)

        // Acts only when the parent implements GearRatioListener and manual data is present. The
        // gear is read before this fragment is popped, and the listener is called from a scheduled
        // action after the pop.
        disposable = calibrationViewModel.scaleFactor.observeOn(uiScheduler!!).subscribe { gearRatio ->
            tracker?.logInfo(
                "CalibrationTypePopUpFragment",
                "manualGearRatioCalculatedObservable:0"
            )
            val listener = parentFragment as? GearRatioListener
            if (listener != null) {
                tracker?.logInfo("CalibrationTypePopUpFragment", "manualGearRatioCalculatedObservable:1")
                if (preparedData.isPresent) {
                    tracker?.logInfo("CalibrationTypePopUpFragment", "manualGearRatioCalculatedObservable:2")
                    val gear = preparedData.get().gear
                    tracker?.logInfo("CalibrationTypePopUpFragment", "manualGearRatioCalculatedObservable:3")
                    popBackFragment(requireParentFragment().childFragmentManager)
                    tracker?.logInfo("CalibrationTypePopUpFragment", "manualGearRatioCalculatedObservable:4A")
                    scheduleAction {
                        tracker?.logInfo(
                            "CalibrationTypePopUpFragment",
                            "manualGearRatioCalculatedObservable:5"
                        )
                        listener.onGearRatioConfirmed(gear, gearRatio)
                        tracker?.logInfo(
                            "CalibrationTypePopUpFragment",
                            "manualGearRatioCalculatedObservable:6"
                        )
                    }
                    tracker?.logInfo("CalibrationTypePopUpFragment", "manualGearRatioCalculatedObservable:4B")
                }
            }
        }

        disposable.addTo(viewDisposables)
        // Resets state captured under an earlier view and re-arms the refresh hook before
        // layoutAction sets up the page.
        selectedIndex = null
        gearCount = null
        resultText = null
        activeAction = ::activeSetAutoMessage
        layoutAction()
        // Worked example: with a root height of 800 px and a topLayout height of 600 px, the cap
        // is min(round(800 × 0.69375) = 555, 600) = 555.
        scheduleAction {
            val binding = binding
            if (binding != null) {
                // Cap the view's height at a share of the root layout's height.
                val constraintSet = androidx.constraintlayout.widget.ConstraintSet()
                constraintSet.clone(binding.root)
                constraintSet.constrainMaxHeight(
                    2131427506,
                    Math.min(
                        (binding.root.height.toFloat() * 0.69375f).roundToInt(),
                        binding.topLayout.height
                    )
                )
                constraintSet.applyTo(binding.root)
            }
        }
    }

    /**
     * Delegates to whichever handler backPressHandler currently holds.
     */
    override fun consumesBackPress(): Boolean {
        return backPressHandler()
    }

    /**
     * Because the scheduler is dropped here, a later onViewCreated needs it injected again.
     */
    override fun clearBindings() {
        uiScheduler = null
        super.clearBindings()
    }

    override fun onDestroyView() {
        // Detaches the listeners and disables the emptyState button, so no click reaches this
        // fragment after its view is gone; activeAction is cleared as well.
        binding?.actionPanel?.root?.setOnClickListener(null)
        binding?.dividerView?.setOnClickListener(null)
        binding?.emptyState?.root?.let { it.setClickableState(false) }
        activeAction = null
        super.onDestroyView()
    }

    /**
     * Both callbacks only swap the message and button; neither changes the page.
     */
    override fun onManualTypeClicked() {
        showPendingState()
    }

    override fun onAutoTypeClicked() {
        showIdleState()
    }

    /**
     * The value is kept even when there is no view, so configureManualLayout can use it later. The
     * button runs CalculateGearRatioAction only while data is present.
     */
    override fun onCalibrationDataChanged(optionalPreparedData: ckn<PrepareManualCalibrationDataFragment.ManualCalibrationData>) {
        preparedData = optionalPreparedData
        binding?.let {
            val hasData = preparedData.isPresent
            it.emptyState.root.setClickableState(
                hasData,
                CalculateGearRatioAction(this)
            )
        }
    }

    /**
     * Shows the initial text, silences stream refreshes and makes the button open the manual page.
     */
    private fun showPendingState() {
        showInitialText()
        activeAction = ::idleSetAutoMessage
        binding?.let {
            val emptyState = it.emptyState
            emptyState.text.setText(getString(2131952088))
            emptyState.root.setClickableState(true, ManualLayoutAction(this))
        }
    }

    /**
     * Re-arms stream refreshes and, if both values are already known, shows them at once. The
     * button then confirms the wheel selection.
     */
    private fun showIdleState() {
        activeAction = ::activeSetAutoMessage
        if (gearCount != null && resultText != null) {
            updateResultText()
        }
        binding?.let {
            val emptyState = it.emptyState
            emptyState.text.setText(getString(2131952259))
            emptyState.root.setClickableState(true, ConfirmWheelSizeAction(this))
        }
    }

    private fun activeSetAutoMessage() {
        if (gearCount != null && resultText != null) {
            updateResultText()
        }
    }

    /**
     * Builds the message from seven spans that alternate between semi-bold and bold fonts,
     * inserting gearCount and resultText. Callers check that both are non-null first. It then
     * disarms the hook, so the hook runs once per arming.
     */
    private fun updateResultText() {
        val boldFont = FontResources.getFont(requireContext(), 2131296257)
        val semiBoldFont = FontResources.getFont(requireContext(), 2131296260)

        binding?.let { binding ->
            val spannableBuilder = SpannableBuilder()
                .append(getString(2131952342), SpanStyle().setTypeface(semiBoldFont))
                .append(getString(2131951685), SpanStyle().setTypeface(boldFont))
                .append(getString(2131951709), SpanStyle().setTypeface(semiBoldFont))
                .append(getString(2131952211, gearCount!!), SpanStyle().setTypeface(boldFont))
                .append(getString(2131952210), SpanStyle().setTypeface(semiBoldFont))
                .append(resultText!!, SpanStyle().setTypeface(boldFont))
                .append(getString(2131951942), SpanStyle().setTypeface(semiBoldFont))
                .build()
            binding.messageText.text = spannableBuilder
        }
        activeAction = ::idleSetAutoMessage
    }

    private fun showInitialText() {
        val semiBoldFont = FontResources.getFont(requireContext(), 2131296260)

        binding?.let { binding ->
            binding.messageText.text = SpannableBuilder()
                .append(getString(2131952342), SpanStyle().setTypeface(semiBoldFont))
                .append(
                    getString(2131951994),
                    SpanStyle().setTypeface(FontResources.getFont(requireContext(), 2131296257))
                )
                .append(getString(2131952355), SpanStyle().setTypeface(semiBoldFont))
                .build()
        }
    }

    private fun superOnBackPressed(): Boolean {
        return super.consumesBackPress()
    }

    /**
     * First back press: switch to the base handler, go back two steps and report the press as
     * consumed.
     */
    private fun initialOnBackPressed(): Boolean {
        backPressHandler = ::superOnBackPressed
        goBackSeveral(2)
        return true
    }

    /**
     * Back from the manual page: return to page 0, where showPendingState then overrides the idle
     * message and button that configureInitialLayout set.
     */
    private fun manualLayoutConfiguredOnBackPressed(): Boolean {
        backPressHandler = ::initialOnBackPressed
        configureInitialLayout()
        showPendingState()
        return true
    }

    /**
     * Page 0. It also runs showIdleState, which re-arms activeAction and sets the confirm-wheel
     * button.
     */
    private fun configureInitialLayout() {
        binding?.pager?.setCurrentItem(0)
        binding?.emptyState?.text?.isEnabled = true
        showIdleState()
        layoutAction = ::configureInitialLayout
    }

    /**
     * Page 1. The button computes the gear ratio and starts enabled only if data was already
     * prepared.
     */
    private fun configureManualLayout() {
        binding?.pager?.setCurrentItem(1)
        binding?.let {
            val emptyState = it.emptyState
            emptyState.text.setText(getString(2131952266))
            emptyState.root.setClickableState(
                preparedData.isPresent,
                CalculateGearRatioAction(this)
            )
        }
        layoutAction = ::configureManualLayout
    }

    // Nothing to refresh while the auto message is idle.
    private fun idleSetAutoMessage() {}

    /**
     * The same tag string appears in the tracker logs above.
     */
    override val messageRes: String get() {
        return "CalibrationTypePopUpFragment"
    }

    /**
     * Implemented by the parent fragment. Both calls arrive through scheduleAction after this
     * fragment is popped from the parent's child fragment manager.
     */
    interface GearRatioListener {
        fun onGearRatioConfirmed(gear: Int, gearRatio: Float)
        fun onWheelSelected(index: Int)
    }

    private class BackPressClickListener(parent: CalibrationTypeFragment) :
        View.OnClickListener {
        private val parentRef = WeakReference(parent)

        /**
         * Runs the current back handler and ignores its result, so this button and system back
         * share one state machine.
         */
        override fun onClick(clickedView: View) {
            val fragment = parentRef.get()
            if (fragment != null) {
                fragment.backPressHandler()
            }
        }
    }

    private class SettingsClickListener(parent: CalibrationTypeFragment) :
        View.OnClickListener {
        private val parentRef = WeakReference(parent)

        /**
         * Opens calibration settings through proceedWithFragment under the settings_calibration
         * tag.
         */
        override fun onClick(view: View) {
            val fragment = parentRef.get()
            if (fragment != null) {
                val calibrationFragment = CalibrationFragment.newInstance(false)
                fragment.proceedWithFragment(calibrationFragment, "settings_calibration")
            }
        }
    }

    /**
     * Button action on the initial page: arms the manual back handler, then switches to page 1.
     */
    private class ManualLayoutAction(parent: CalibrationTypeFragment) : Function0<Unit> {
        private val parentRef = WeakReference(parent)

        override fun invoke() {
            val fragment = parentRef.get()
            if (fragment != null) {
                fragment.backPressHandler = fragment::manualLayoutConfiguredOnBackPressed
                fragment.configureManualLayout()
            }
        }
    }

    /**
     * Requires a GearRatioListener parent and a known selectedIndex; otherwise the click does
     * nothing. The index is captured before the pop, so the scheduled callback does not read the
     * fragment's field.
     */
    private class ConfirmWheelSizeAction(parent: CalibrationTypeFragment) : Function0<Unit> {
        private val parentRef = WeakReference(parent)

        override fun invoke() {
            val fragment = parentRef.get()
            if (fragment != null) {
                val parent = fragment.parentFragment
                if (parent is GearRatioListener) {
                    val num = fragment.selectedIndex
                    if (num != null) {
                        val index = num
                        fragment.popBackFragment(parent.childFragmentManager)
                        fragment.scheduleAction {
                            parent.onWheelSelected(index)
                        }
                    }
                }
            }
        }
    }

    private class CalculateGearRatioAction(parent: CalibrationTypeFragment) : Function0<Unit> {
        private val parentRef = WeakReference(parent)

        override fun invoke() {
            val fragment = parentRef.get()
            if (fragment != null) {
                // This is reached only from buttons enabled when preparedData.isPresent is true.
                val data: PrepareManualCalibrationDataFragment.ManualCalibrationData =
                    fragment.preparedData.get()
                // The wheel diameter comes from the arguments set by createWithWheelDiameter.
                fragment.calibrationViewModel.applySettings(
                    data.engineSpeedRpm,
                    data.vehicleSpeedKmh,
                    fragment.requireArguments().getFloat("wheel_diameter_key")
                )
            }
        }
    }
}

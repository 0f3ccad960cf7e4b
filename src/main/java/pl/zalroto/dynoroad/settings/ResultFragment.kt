/*
 * A settings screen that fills a summary layout with four controls: a selector row with
 * previous/next arrows, a four-way engine power unit toggle, and three two-state toggles. It keeps
 * these controls in step with a fragment-scoped ScreenViewModel. Taps go from the listener classes
 * to view-model calls. View-model streams come back and select toggles, show toasts or reveal the
 * selector row. Streams subscribed in onViewCreated are added to viewCreatedDisposables. Those
 * subscribed in onStart are added to startedDisposables, and the presenter listener registered in
 * onStart is removed in onStop. Each onStart hides the selector row and the toggles, and each one
 * is made visible again only when a stream delivers a value for it.
 */
package pl.zalroto.dynoroad.settings

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import com.shacharsoftware.rtlmarqueeview.RtlMarqueeView

import io.reactivex.rxjava3.kotlin.addTo

import java.lang.ref.WeakReference

import kotlin.math.roundToInt

import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseFragment
import pl.zalroto.dynoroad.view.requestScrollLayout
import pl.zalroto.dynoroad.view.setHeight
import pl.zalroto.dynoroad.view.applyToggleState

import unnamed.CoreConfirmViewModel
import unnamed.ScreenViewModel
import unnamed.TokenStoreFacade
import unnamed.TokenStoreRx
import unnamed.NormalizationIndexMapper
import unnamed.SummaryLayoutBinding
import androidx.appcompat.content.res.AppCompatResources
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBinding as pr

/**
 * Registers itself with the presenter as an availability listener, so that username and
 * token-cleared callbacks lead to a view-model refresh.
 */
class ResultFragment : BaseSettingsFragment<SummaryLayoutBinding>(), TokenStoreFacade.AvailabilityListener {

    companion object Factory {

        fun create() = ResultFragment()
    }

    /**
     * Set from outside the class and nulled in clearBindings; showUnitsRow dereferences it with
     * !!, so it must be set before any speed or signalStrength value arrives.
     */
    @JvmField var normalizationRepository: NormalizationIndexMapper? = null
    /**
     * Must be non-null by onStart and onStop, which both dereference it with !!.
     */
    @JvmField var presenter: TokenStoreRx? = null

    // Runs when a username arrives; swapped for a no-op after the first run.
    private var pendingAction: (() -> Unit)? = ::onTokenAvailabilityChangedToPresentActiveDelegate

    /**
     * Scoped to the activity, so other fragments in the same activity that use this factory get
     * the same instance and share its confirmEvent stream; it is created on first use in onStart
     * and needs viewModelFactory set by then.
     */
    private val settingsViewModel: CoreConfirmViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory!!).get(CoreConfirmViewModel::class.java)
    }

    /**
     * Scoped to this fragment and created lazily on first use in onViewCreated, so
     * viewModelFactory must be non-null before the view is created.
     */
    private val resultViewModel: ScreenViewModel by lazy {
        ViewModelProvider(this, viewModelFactory!!).get(ScreenViewModel::class.java)
    }

    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?) =
            inflateBinding(layoutInflater, container)

    fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
            SummaryLayoutBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        binding!!.buttonsBinding.imageView.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_app_logo))

        binding!!.buttonsBinding.overlayView.setOnClickListener(BaseFragment.OpenDrawerClickListener(this))

        binding!!.bannerBinding.titleBinding.root.text = getString(R.string.settings_connected_units)

        binding!!.bannerBinding.selectorBinding.valueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15F)

        binding!!.tabBinding.titleBinding.root.text = getString(R.string.engine_power_units)

        // getDimension returns pixels as a Float; roundToInt turns, for example, 40.6 into 41
        // before setting the height.
        binding!!.tabBinding.toggle.setHeight(binding!!.tabBinding.toggle.resources.getDimension(R.dimen.power_tab_item_height).roundToInt())

        // The order of these four labels defines toggle positions 0 to 3, which
        // EnginePowerUnitsToggleListener maps to PS, CV, KW and HP.
        binding!!.tabBinding.toggle.setTexts(
                listOf(
                        R.string.tno_item_1,
                        R.string.tno_item_2,
                        R.string.tno_item_3,
                        R.string.tno_item_4
                )
        )

        binding!!.tabBinding.toggle.setClickListener(EnginePowerUnitsToggleListener(this))

        binding!!.firstStatBinding.titleBinding.root.text = getString(R.string.settings_normalization)

        // The three two-state rows follow the same pattern: a height taken from a dimension, two
        // labels, and a listener that forwards on/off to the view model.
        binding!!.firstStatBinding.toggle.setHeight(binding!!.firstStatBinding.toggle.resources.getDimension(R.dimen.toggles_item_height).roundToInt())
        binding!!.firstStatBinding.toggle.setText(R.string.row, R.string.untouched)
        binding!!.firstStatBinding.toggle.setClickListener(NormalizationToggleListener(this))

        binding!!.thirdStatBinding.titleBinding.root.text = getString(R.string.settings_sae_metric)

        binding!!.thirdStatBinding.toggle.setHeight(binding!!.thirdStatBinding.toggle.resources.getDimension(R.dimen.sae_toggle_item_height).roundToInt())
        binding!!.thirdStatBinding.toggle.setText(R.string.metric, R.string.imperial)
        binding!!.thirdStatBinding.toggle.setClickListener(StatusToggleListener(this))

        binding!!.secondStatBinding.titleBinding.root.text = getString(R.string.settings_battery_correction)
        binding!!.secondStatBinding.toggle.setHeight(binding!!.secondStatBinding.toggle.resources.getDimension(R.dimen.correction_toggle_item_height).roundToInt())
        binding!!.secondStatBinding.toggle.setText(R.string.f_num_span, R.string.off)
        binding!!.secondStatBinding.toggle.setClickListener(CorrectionToggleListener(this))

        binding!!.headerBinding.titleBinding.root.text = getString(R.string.action_tooltip)

        binding!!.headerBinding.actionView.setOnClickListener {
            onSubmitClicked()
        }

        // The header shows only its title and action; its icon is removed from the layout.
        binding!!.headerBinding.iconView.setVisibility(View.GONE)

        // Every handler in this block passes its UI update as a lambda to
        // hideBigBlockingProgressBar, so each result is tied to the blocking progress indicator.
        resultViewModel.synchronizing
                .observeOn(lifecycleProvider!!)
                .subscribe {
                    hideBigBlockingProgressBar { showToastMessage(R.string.sync) }
                }
                .addTo(viewCreatedDisposables)

        resultViewModel.signalStrength
                .observeOn(lifecycleProvider!!)
                .subscribe {
                    hideBigBlockingProgressBar { showContainer(it) }
                }
                .addTo(viewCreatedDisposables)

        resultViewModel.reconnecting
                .observeOn(lifecycleProvider!!)
                .subscribe {
                    hideBigBlockingProgressBar { showToastMessage(R.string.connecting) }
                }
                .addTo(viewCreatedDisposables)

        resultViewModel.batteryLevel
                .observeOn(lifecycleProvider!!)
                .subscribe {
                    hideBigBlockingProgressBar { selectUnitToggle(it) }
                }
                .addTo(viewCreatedDisposables)

        // Calls toggle() on the normalization-row toggle once and then shows a toast; the safe
        // calls make it a no-op if the binding has already been released.
        resultViewModel.offline
                .observeOn(lifecycleProvider!!)
                .subscribe {
                    hideBigBlockingProgressBar {
                        binding?.firstStatBinding?.toggle?.toggle()
                        showToastMessage(R.string.startup)
                    }
                }
                .addTo(viewCreatedDisposables)

        resultViewModel.errorCode
                .observeOn(lifecycleProvider!!)
                .subscribe {
                    hideBigBlockingProgressBar { selectNormalizationToggle(it) }
                }
                .addTo(viewCreatedDisposables)

        // Same pattern as offline, but acts on the third row's toggle.
        resultViewModel.dismissed
                .observeOn(lifecycleProvider!!)
                .subscribe {
                    hideBigBlockingProgressBar {
                        binding?.thirdStatBinding?.toggle?.toggle()
                        showToastMessage(R.string.device_denied)
                    }
                }
                .addTo(viewCreatedDisposables)

        resultViewModel.gearPosition
                .observeOn(lifecycleProvider!!)
                .subscribe {
                    hideBigBlockingProgressBar { selectCorrectionToggle(it) }
                }
                .addTo(viewCreatedDisposables)

        // Same pattern again, acting on the second row's toggle.
        resultViewModel.warning
                .observeOn(lifecycleProvider!!)
                .subscribe {
                    hideBigBlockingProgressBar {
                        binding?.secondStatBinding?.toggle?.toggle()
                        showToastMessage(R.string.no_devices)
                    }
                }
                .addTo(viewCreatedDisposables)

        resultViewModel.progress
                .observeOn(lifecycleProvider!!)
                .subscribe {
                    hideBigBlockingProgressBar { selectStatusToggle(it) }
                }
                .addTo(viewCreatedDisposables)

        resultViewModel.visible
                .observeOn(lifecycleProvider!!)
                .subscribe {
                    hideBigBlockingProgressBar { showToastMessage(R.string.pairing) }
                }
                .addTo(viewCreatedDisposables)

        // Carries no UI update; it only goes through hideBigBlockingProgressBar.
        resultViewModel.closed
                .observeOn(lifecycleProvider!!)
                .subscribe {
                    hideBigBlockingProgressBar()
                }
                .addTo(viewCreatedDisposables)
    }

    override fun onStart() {

        super.onStart()

        // The controls are hidden on every start, so stale values from before a stop are not shown
        // until the streams below deliver fresh ones.
        binding!!.bannerBinding.selectorBinding.root.setVisibility(View.GONE)
        binding!!.tabBinding.toggle.setVisibility(View.GONE)
        binding!!.firstStatBinding.toggle.setVisibility(View.GONE)
        binding!!.thirdStatBinding.toggle.setVisibility(View.GONE)
        binding!!.secondStatBinding.toggle.setVisibility(View.GONE)

        // Marquee looping is turned on here and off in onStop, so the labels scroll only while the
        // fragment is started.
        getAllMarqueeViews().forEach {
            it.setLooping(true)
            it.requestScrollLayout()
        }

        // These subscriptions are added to startedDisposables, while the ones in onViewCreated go
        // to viewCreatedDisposables. Speed, distance, fuelLevel, odometer and tripTime drive the
        // same setters as the earlier streams, but without the progress-bar wrapper.
        resultViewModel.connected
                .observeOn(lifecycleProvider!!)
                .subscribe {
                    hideBigBlockingProgressBar()
                }
                .addTo(startedDisposables)

        settingsViewModel.confirmEvent
                .observeOn(lifecycleProvider!!)
                .subscribe {
                    onCancelRequested()
                }
                .addTo(startedDisposables)

        resultViewModel.speed
                .observeOn(lifecycleProvider!!)
                .subscribe {
                    showContainer(it)
                }
                .addTo(startedDisposables)

        resultViewModel.distance
                .observeOn(lifecycleProvider!!)
                .subscribe {
                    selectUnitToggle(it)
                }
                .addTo(startedDisposables)

        resultViewModel.fuelLevel
                .observeOn(lifecycleProvider!!)
                .subscribe {
                    selectNormalizationToggle(it)
                }
                .addTo(startedDisposables)

        resultViewModel.odometer
                .observeOn(lifecycleProvider!!)
                .subscribe {
                    selectCorrectionToggle(it)
                }
                .addTo(startedDisposables)

        resultViewModel.tripTime
                .observeOn(lifecycleProvider!!)
                .subscribe {
                    selectStatusToggle(it)
                }
                .addTo(startedDisposables)

        // Paired with removeListener in onStop, so callbacks arrive only between start and stop.
        presenter!!.addListener(this)
    }

    override fun onStop() {

        getAllMarqueeViews().forEach {
            it.setLooping(false)
        }

        presenter!!.removeListener(this)

        super.onStop()
    }

    /**
     * On the first call, pendingAction refreshes the view model and then replaces itself with the
     * no-op; later calls do nothing, and after onDestroyView it is null, so the safe call skips
     * it.
     */
    override fun onUsernameChanged(username: String) {

        pendingAction?.invoke()
    }

    /**
     * Unlike username changes, a token clear triggers a refresh every time.
     */
    override fun onTokensCleared() {

        onCancelRequested()
    }

    /**
     * Drops the injected references before the base class releases its own.
     */
    override fun clearBindings() {

        normalizationRepository = null
        presenter = null
        super.clearBindings()
    }

    /**
     * Removes every click listener set in onViewCreated and showUnitsRow before the base class
     * tears the view down; the header's lambda listener holds this fragment strongly.
     */
    override fun onDestroyView() {

        binding?.let { safeBinding ->

            safeBinding.buttonsBinding?.overlayView?.setOnClickListener(null)
            safeBinding.bannerBinding?.selectorBinding?.leadingImage?.setOnClickListener(null)
            safeBinding.bannerBinding?.selectorBinding?.trailingImage?.setOnClickListener(null)
            safeBinding.tabBinding?.toggle?.setClickListener(null)
            safeBinding.firstStatBinding?.toggle?.setClickListener(null)
            safeBinding.thirdStatBinding?.toggle?.setClickListener(null)
            safeBinding.secondStatBinding?.toggle?.setClickListener(null)
            safeBinding.headerBinding?.actionView?.setOnClickListener(null)
        }

        // Nulling the action means any username callback that comes after the view is gone does
        // nothing.
        pendingAction = null

        // Called once more here in case a request was still showing the indicator when the view
        // went away.
        hideBigBlockingProgressBar()

        super.onDestroyView()
    }

    /**
     * Maps the tapped position straight to a unit setter; for example, position 2 calls
     * setEnginePowerUnitsKW.
     */
    private class EnginePowerUnitsToggleListener(parent: ResultFragment)
        : BaseSettingsFragment.PolyToggleListener(parent) {

        override fun onIndexSelected(selectedPosition: Int) {

            (parentRef.get() as? ResultFragment)?.let { parent ->

                parent.hideProgressBar()

                when (selectedPosition) {

                    0 -> parent.resultViewModel.setEnginePowerUnitsPS()
                    1 -> parent.resultViewModel.setEnginePowerUnitsCV()
                    2 -> parent.resultViewModel.setEnginePowerUnitsKW()
                    3 -> parent.resultViewModel.setEnginePowerUnitsHP()
                    else -> {
                        // Any position outside 0 to 3 is reported through abortHandler and then
                        // ends in NoWhenBranchMatchedException.
                        parent.abortHandler!!.abort(
                                "ResultFragment::EnginePowerUnitsToggleListener::onPolyToggleSwitched($selectedPosition)!"
                        )
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
        }
    }

    /**
     * Switching on calls increase and switching off calls decrease; parentRef may be cleared, and
     * the as? cast and let then skip the whole call.
     */
    private class NormalizationToggleListener(parent: ResultFragment)
        : BaseSettingsFragment.ToggleListener(parent) {

        override fun onSwitchedOn() {

            (parentRef.get() as? ResultFragment)?.let { parent ->

                parent.hideProgressBar()

                parent.resultViewModel.increase()
            }
        }

        override fun onSwitchedOff() {

            (parentRef.get() as? ResultFragment)?.let { parent ->

                parent.hideProgressBar()

                parent.resultViewModel.decrease()
            }
        }
    }

    /**
     * Switching on calls enable and switching off calls disable, with the same weak-parent check.
     */
    private class CorrectionToggleListener(parent: ResultFragment)
        : BaseSettingsFragment.ToggleListener(parent) {

        override fun onSwitchedOn() {

            (parentRef.get() as? ResultFragment)?.let { parent ->

                parent.hideProgressBar()

                parent.resultViewModel.enable()
            }
        }

        override fun onSwitchedOff() {

            (parentRef.get() as? ResultFragment)?.let { parent ->

                parent.hideProgressBar()

                parent.resultViewModel.disable()
            }
        }
    }

    /**
     * Switching on calls showStatus and switching off calls hideStatus, with the same weak-parent
     * check.
     */
    private class StatusToggleListener(parent: ResultFragment)
        : BaseSettingsFragment.ToggleListener(parent) {

        override fun onSwitchedOn() {

            (parentRef.get() as? ResultFragment)?.let { parent ->

                parent.hideProgressBar()

                parent.resultViewModel.showStatus()
            }
        }

        override fun onSwitchedOff() {

            (parentRef.get() as? ResultFragment)?.let { parent ->

                parent.hideProgressBar()

                parent.resultViewModel.hideStatus()
            }
        }
    }

    /**
     * Holds the fragment only weakly, for hideProgressBar; the delegate and the target position
     * are fixed when showUnitsRow builds it, so the delegate runs even if the fragment is gone.
     */
    private class WeakClickListener(settingsParent: ResultFragment,
                                    private val clickDelegate: (Int) -> Unit,
                                    private val position: Int)
        : View.OnClickListener {

        private val parentRef = WeakReference(settingsParent)

        override fun onClick(imageView: View?) {

            parentRef.get()?.hideProgressBar()

            clickDelegate.invoke(position)
        }
    }

    /**
     * Shared by confirmEvent, onTokensCleared and the first username change; it hides the progress
     * bar before asking the view model to refresh.
     */
    private fun onCancelRequested() {

        hideProgressBar()

        resultViewModel.refresh()
    }

    /**
     * Runs once: it refreshes and then points pendingAction at the no-op delegate.
     */
    private fun onTokenAvailabilityChangedToPresentActiveDelegate() {

        onCancelRequested()

        pendingAction = ::onTokenAvailabilityChangedToPresentDummyDelegate
    }

    private fun onSubmitClicked() {

        hideProgressBar()

        resultViewModel.acknowledge()
    }

    /**
     * The selector row is hidden on each onStart; the first value that arrives after that makes it
     * visible again before its contents are filled.
     */
    private fun showContainer(unitsIndex: Int) {

        if (binding!!.bannerBinding.selectorBinding.root.visibility == View.GONE)
            binding!!.bannerBinding.selectorBinding.root.setVisibility(View.VISIBLE)

        showUnitsRow(unitsIndex)
    }

    /**
     * Resolves the current item from its index, then rebuilds both arrow listeners. For example,
     * if the current item's previous and next items map to indices 1 and 3, the leading arrow
     * calls changeNormalization(1) and the trailing arrow calls changeNormalization(3). Each new
     * value replaces the old listeners.
     */
    private fun showUnitsRow(unitsIndex: Int) {

        val currentItem = normalizationRepository!!.fromIndex(unitsIndex)

        binding!!.bannerBinding.selectorBinding.valueText.text = getString(currentItem.labelResId)

        binding!!.bannerBinding.selectorBinding.leadingImage
                .setOnClickListener(
                        WeakClickListener(
                                this,
                                resultViewModel::changeNormalization,
                                normalizationRepository!!.toIndex(currentItem.previousNormalization.invoke())
                        )
                )

        binding!!.bannerBinding.selectorBinding.trailingImage
                .setOnClickListener(
                        WeakClickListener(
                                this,
                                resultViewModel::changeNormalization,
                                normalizationRepository!!.toIndex(currentItem.nextNormalization.invoke())
                        )
                )
    }

    /**
     * Converts the unit value into a toggle position before selecting it; for example, value 2
     * selects position 0. It returns null when the binding is gone.
     */
    private fun selectUnitToggle(item: Int) = binding?.tabBinding?.toggle?.let { toggle ->

        toggle.setSelected(unitsToContainerIndex(item))

        if (toggle.visibility != View.VISIBLE)
            toggle.setVisibility(View.VISIBLE)
    }

    /**
     * Only the value 1 turns the toggle on; 0 and any other value turn it off.
     */
    private fun selectNormalizationToggle(item: Int) = binding

            ?.firstStatBinding?.toggle?.let { toggle ->

        toggle.applyToggleState(item == 1)

        if (toggle.visibility != View.VISIBLE)

            toggle.setVisibility(View.VISIBLE)
    }

    /**
     * Writes to the third row, whose listener is StatusToggleListener.
     */
    private fun selectCorrectionToggle(item: Int) = binding?.thirdStatBinding?.toggle?.let { toggle ->

        toggle.applyToggleState(item == 1)

        if (toggle.visibility != View.VISIBLE)
            toggle.setVisibility(View.VISIBLE)
    }

    /**
     * Writes to the second row, whose listener is CorrectionToggleListener.
     */
    private fun selectStatusToggle(item: Int) = binding?.secondStatBinding?.toggle?.let { toggle ->

        toggle.applyToggleState(item == 1)

        if (toggle.visibility != View.VISIBLE)
            toggle.setVisibility(View.VISIBLE)
    }

    /**
     * Shows nothing and returns null once the fragment is detached from its context.
     */
    private fun showToastMessage(resId: Int) = context?.let { safeContext ->

        Toast.makeText(safeContext, resId, Toast.LENGTH_LONG).show()
    }

    /**
     * The state that pendingAction moves to after its single refresh.
     */
    private fun onTokenAvailabilityChangedToPresentDummyDelegate() = Unit

    // Maps an engine power unit to its position in the toggle container.
    private fun unitsToContainerIndex(selectedItem: Int) =
            when (selectedItem) {

                // This is the reverse of the listener's mapping: value 0 selects position 3, which
                // is labelled R.string.tno_item_4 and calls setEnginePowerUnitsHP when tapped;
                // value 2 selects position 0, which calls setEnginePowerUnitsPS.
                0 -> 3
                1 -> 2
                2 -> 0
                3 -> 1
                else -> {
                    // An unknown unit value is reported through abortHandler before the throw,
                    // matching the listener's out-of-range branch.
                    abortHandler!!.abort("ResultFragment::enginePowerUnitsToToggleContainerIndex($selectedItem)!")
                    throw NoWhenBranchMatchedException()
                }
            }

    /**
     * Collects the marquee labels of the three two-state toggles only, not the unit toggle; it
     * uses binding!!, so it may be called only while the view exists.
     */
    private fun getAllMarqueeViews() = arrayOf<RtlMarqueeView>()

            .plus(binding!!.firstStatBinding.toggle.getAllMarqueTextViews())
            .plus(binding!!.thirdStatBinding.toggle.getAllMarqueTextViews())
            .plus(binding!!.secondStatBinding.toggle.getAllMarqueTextViews())

    /**
     * action and messageRes return the same identifier string.
     */
    override val action get() = "SettingsResultFragment"

    override val messageRes get() = "SettingsResultFragment"
}

/*
 * Builds a measurement settings screen with three value rows, a units toggle and a reset row, all
 * driven by a fragment-scoped OptionsViewModel. Clicking a row opens a dialog seeded with the last
 * value delivered for that row. The dialog callback sends the chosen value back to the view model,
 * and its result streams update the row titles and show toasts. Subscriptions made in
 * onViewCreated are held in viewDisposables and those made in onStart in stopDisposables. The
 * activity-scoped CoreConfirmViewModel, the token listener and the first username change all lead
 * to onCancelRequested.
 */
package pl.zalroto.dynoroad.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import io.reactivex.rxjava3.kotlin.addTo
import kotlin.math.roundToInt
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseFragment
import pl.zalroto.dynoroad.settings.dialogs.RpmDialogFragment
import pl.zalroto.dynoroad.settings.dialogs.SecDialogFragment
import pl.zalroto.dynoroad.view.applyToggleState
import pl.zalroto.dynoroad.view.setHeight
import unnamed.CoreConfirmViewModel
import unnamed.MeasurementBinding
import unnamed.OptionsViewModel
import unnamed.RpmDialogAltLauncher
import unnamed.SecDialogSecondaryLauncher
import unnamed.SecDialogTertiaryLauncher
import unnamed.TokenStoreFacade
import unnamed.TokenStoreRx
import androidx.appcompat.content.res.AppCompatResources
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBinding as pr

/**
 * Acts as its own token-availability listener and as the callback for both dialog types, so dialog
 * results and token events arrive through the overrides below rather than through separate
 * objects.
 */
class MeasurementFragment : BaseSettingsFragment<ViewBinding>(),
    TokenStoreFacade.AvailabilityListener,
    RpmDialogFragment.Callback,
    SecDialogFragment.Callback {

    // ---- misc fields & deps ----------------------------------------------------------

    @JvmField
    var eventManager : TokenStoreRx? = null

    /**
     * Last value delivered for the rpm row by updateFirstRow, passed to the rpm dialog as its
     * starting value; it stays null until the first delivery.
     */
    private var firstValue : Int? = null

    /**
     * Last value delivered for the sec row by updateSecondRow, used as the starting value of the
     * secondary dialog.
     */
    private var secondValue : Int? = null

    /**
     * Last value delivered for the third row by updateThirdRow, used as the starting value of the
     * tertiary dialog.
     */
    private var thirdValue : Int? = null

    // ---- view model delegates ---------------------------------------------------------

    private val primaryViewModel : CoreConfirmViewModel by lazy {
        // Scoped to the activity, so other fragments of the same activity get the same instance
        // and its confirmEvent. Like settingsViewModel, it needs viewModelFactory to be non-null
        // at first access.
        ViewModelProvider(
            requireActivity(),
            viewModelFactory!!
        )
            .get(CoreConfirmViewModel::class.java)
    }

    private val settingsViewModel : OptionsViewModel
            by lazy {
                // Scoped to this fragment, so its state lasts as long as the fragment does, across
                // view recreation and stop/start cycles.
                ViewModelProvider(
                    this,
                    viewModelFactory!!
                )
                    .get(OptionsViewModel::class.java)
            }

    // ---- state ------------------------------------------------------------------------

    private var pendingAction : (() -> Unit)? = ::onTokenAvailabilityChangedToPresentActiveDelegate

    // ---- overrides & callbacks --------------------------------------------------------

    override fun createBinding(
        inflater : LayoutInflater,
        container : ViewGroup?
    ) : pr =
        inflateBinding(
            inflater,
            container
        )

    /**
     * Passes false for attaching to the parent; the fragment framework adds the returned root view
     * to the container itself.
     */
    fun inflateBinding(
        inflater : LayoutInflater,
        container : ViewGroup?
    ) =
        MeasurementBinding.inflate(
            inflater,
            container,
            false
        )

    /**
     * The safe cast yields null both before the binding exists and after it is released, so the
     * update methods below quietly do nothing when no view is present.
     */
    private val bindingOf : MeasurementBinding?
        get() = binding as? MeasurementBinding

    override fun onViewCreated(
        view : View,
        savedInstanceState : Bundle?
    ) {

        super.onViewCreated(
            view,
            savedInstanceState
        )

        // The !! relies on the base class having created the binding by the time
        // super.onViewCreated returns.
        bindingOf!!
            .apply {

                header
                    .apply {

                        imageView.setImageDrawable(
                            AppCompatResources.getDrawable(
                                requireContext(),
                                R.drawable.ic_location_on_black_24dp
                            )
                        )

                        // The header overlay opens the navigation drawer through the shared
                        // listener from BaseFragment.
                        overlayView
                            .setOnClickListener(
                                BaseFragment.OpenDrawerClickListener(
                                    this@MeasurementFragment
                                )
                            )

                    }

                rpmRow
                    .apply {

                        label.rootLayout.text =
                            getString(R.string.rpm_label)

                        // The dialog opened here reads firstValue with !!. A click can only come
                        // from a visible row, and a row is made visible only by updateFirstRow
                        // after it stores the value.
                        divider.setOnClickListener {
                            openRpmDialog()
                        }

                    }

                secRow
                    .apply {

                        label.rootLayout.text =
                            getString(R.string.sec_label)

                        divider.setOnClickListener { openSecDialog() }

                    }

                thirdRow
                    .apply {

                        label.rootLayout.text =
                            getString(R.string.sec_label2)

                        divider.setOnClickListener { openThirdDialog() }

                    }

                toggleRow
                    .label
                    .rootLayout
                    .text = getString(R.string.units_label)

                toggleRow
                    .toggle
                    .apply {

                        // The dimension is in pixels as a Float and is rounded to whole pixels,
                        // for example 48.6 becomes 49.
                        setHeight(
                            toggleRow
                                .toggle
                                .resources
                                .getDimension(
                                    R.dimen.settings_row_height
                                )
                                .roundToInt()
                        )

                        setText(
                            on = R.string.label_measure_units_km,
                            off = R.string.label_measure_units_mile
                        )

                        // The listener is a nested class that holds the fragment through parentRef
                        // and looks it up again on each switch, instead of capturing the fragment
                        // in a lambda.
                        setClickListener(ToggleListener(this@MeasurementFragment))

                    }

                resetRow
                    .apply {

                        label.rootLayout.text =
                            getString(R.string.reset_label)

                        divider.setOnClickListener { onDialogReset() }

                        // The reset row only triggers an action, so its trailing image is removed
                        // from the layout.
                        image.visibility = View.GONE

                    }

                settingsViewModel
                    .apply { // first `apply` block
                        // The result streams in this block hide the blocking progress bar before
                        // updating the view, because each one answers a request started by a click
                        // or a dialog.
                        optionFour
                            .observeOn(lifecycleProvider!!)
                            .subscribe { (first, second) ->

                                hideBigBlockingProgressBar {

                                    updateFirstRow(
                                        first,
                                        second
                                    )

                                }

                            }
                            .addTo(
                                viewDisposables
                            )

                        // Acknowledges a finished rpm update with a long toast.
                        actionTwo
                            .observeOn(lifecycleProvider!!)
                            .subscribe {

                                hideBigBlockingProgressBar {

                                    Toast.makeText(
                                        requireContext(),
                                        R.string.rpm_setting_updated,
                                        Toast.LENGTH_LONG
                                    )
                                        .show()

                                }

                            }
                            .addTo(
                                viewDisposables
                            )

                        optionFive
                            .observeOn(lifecycleProvider!!)
                            .subscribe { (first, second) ->

                                hideBigBlockingProgressBar {

                                    updateSecondRow(
                                        first,
                                        second
                                    )

                                }

                            }
                            .addTo(
                                viewDisposables
                            )

                        actionThree
                            .observeOn(lifecycleProvider!!)
                            .subscribe {

                                hideBigBlockingProgressBar {

                                    Toast.makeText(
                                        requireContext(),
                                        R.string.sec_setting_updated,
                                        Toast.LENGTH_LONG
                                    )
                                        .show()

                                }

                            }
                            .addTo(
                                viewDisposables
                            )

                        optionSix
                            .observeOn(lifecycleProvider!!)
                            .subscribe { (first, second) ->

                                hideBigBlockingProgressBar {

                                    updateThirdRow(
                                        first,
                                        second
                                    )

                                }

                            }
                            .addTo(
                                viewDisposables
                            )

                        actionFour
                            .observeOn(lifecycleProvider!!)
                            .subscribe {

                                hideBigBlockingProgressBar {

                                    Toast.makeText(
                                        requireContext(),
                                        R.string.third_setting_updated,
                                        Toast.LENGTH_LONG
                                    )
                                        .show()

                                }

                            }
                            .addTo(
                                viewDisposables
                            )

                        // Flips the switch back to its previous position, then tells the user that
                        // the general settings apply again.
                        actionFive
                            .observeOn(lifecycleProvider!!)
                            .subscribe {

                                hideBigBlockingProgressBar {

                                    this@MeasurementFragment
                                        .bindingOf
                                        ?.toggleRow
                                        ?.toggle
                                        ?.toggle()

                                    Toast.makeText(
                                        requireContext(),
                                        R.string.reverted_to_general_settings,
                                        Toast.LENGTH_LONG
                                    )
                                        .show()

                                }

                            }
                            .addTo(
                                viewDisposables
                            )

                    } // first `apply` block

                settingsViewModel
                    .apply { // second `apply` block
                        // Delivers the units state as an Int, which updateToggle turns into the
                        // switch position.
                        count
                            .observeOn(lifecycleProvider!!)
                            .subscribe { value ->

                                hideBigBlockingProgressBar {

                                    updateToggle(
                                        value
                                    )

                                }

                            }
                            .addTo(
                                viewDisposables
                            )

                        actionSix
                            .observeOn(lifecycleProvider!!)
                            .subscribe {

                                hideBigBlockingProgressBar {

                                    Toast.makeText(
                                        requireContext(),
                                        R.string.settings_reset,
                                        Toast.LENGTH_LONG
                                    )
                                        .show()

                                }

                            }
                            .addTo(
                                viewDisposables
                            )

                        // Ends a request with no visible result apart from removing the progress
                        // bar.
                        actionSeven
                            .observeOn(lifecycleProvider!!)
                            .subscribe { hideBigBlockingProgressBar() }
                            .addTo(
                                viewDisposables
                            )

                    } // second `apply` block

            }

    }

    /**
     * Each time the fragment starts, the rows and the toggle are hidden again until the title
     * streams and selected deliver fresh values.
     */
    override fun onStart() {

        super.onStart()

        // rows stay hidden until their values arrive:
        bindingOf!!
            .apply {

                rpmRow
                    .rootLayout
                    .visibility = View.GONE

                secRow
                    .rootLayout
                    .visibility = View.GONE

                thirdRow
                    .rootLayout
                    .visibility = View.GONE

            }

        bindingOf!!
            .toggleRow
            .toggle
            .visibility = View.GONE

        // These subscriptions go to stopDisposables, so they are expected to end with onStop and
        // are made again on the next onStart.
        settingsViewModel
            .actionOne
            .observeOn(lifecycleProvider!!)
            .subscribe { hideBigBlockingProgressBar() }
            .addTo(
                stopDisposables
            )

        // A confirm event from the shared activity view model cancels in the same way as the token
        // callbacks.
        primaryViewModel
            .confirmEvent
            .observeOn(lifecycleProvider!!)
            .subscribe { onCancelRequested() }
            .addTo(
                stopDisposables
            )

        settingsViewModel
            .apply {
                // Unlike the result streams in onViewCreated, these initial value streams update
                // the rows without touching the progress bar.
                titleOne
                    .observeOn(lifecycleProvider!!)
                    .subscribe { (first, second) ->

                        updateFirstRow(
                            first,
                            second
                        )

                    }
                    .addTo(
                        stopDisposables
                    )

                titleTwo
                    .observeOn(lifecycleProvider!!)
                    .subscribe { (first, second) ->

                        updateSecondRow(
                            first,
                            second
                        )

                    }
                    .addTo(
                        stopDisposables
                    )

                titleThree
                    .observeOn(lifecycleProvider!!)
                    .subscribe { (first, second) ->

                        updateThirdRow(
                            first,
                            second
                        )

                    }
                    .addTo(
                        stopDisposables
                    )

                selected
                    .observeOn(lifecycleProvider!!)
                    .subscribe { value ->

                        updateToggle(
                            value
                        )

                    }
                    .addTo(
                        stopDisposables
                    )

            }

        // The listener is registered only after the subscriptions above, so token callbacks find
        // the view model streams already observed.
        eventManager!!.addListener(this)

    }

    override fun onStop() {

        //hide progress bar if any:
        hideBigBlockingProgressBar()
        // The listener is removed before super.onStop, so token callbacks stop while the view is
        // still intact.
        eventManager!!.removeListener(this)
        super.onStop()

    }

    /**
     * The rpm dialog callback ignores type and valueLabel and forwards only the value, to
     * selectFirst.
     */
    override fun onValueSelected2(
        type : Int,
        value : Int,
        valueLabel : String
    ) {

        hideProgressBar()
        settingsViewModel.selectFirst(value)

    }

    override fun onValueSelected(
        type : Int,
        value : Int,
        valueLabel : String
    ) {

        hideProgressBar()

        // Both the secondary and the tertiary dialog report here, told apart by type: with type
        // 9158 the value goes to selectSecond, and any other type sends it to selectThird.
        if (type == 9158)
            settingsViewModel.selectSecond(value)
        else settingsViewModel.selectThird(value)

    }

    // ---- token availability listeners -------------------------------------------------

    override fun onUsernameChanged(
        username : String
    ) {

        // The safe call does nothing once onDestroyView has set pendingAction to null, so username
        // changes after the view is gone are ignored.
        pendingAction?.invoke()

    }

    override fun onTokensCleared() {

        onCancelRequested()

    }

    /**
     * Drops the reference to the listener source; onStart and onStop would fail on the !! if it
     * were not set again.
     */
    override fun clearBindings() {
        eventManager = null
        super.clearBindings()
    }

    /**
     * Removes every click listener set in onViewCreated before super releases the binding, so no
     * view callback can reach the fragment afterwards.
     */
    override fun onDestroyView() {

        // cut listeners:
        binding
            .let { it as? MeasurementBinding }
            ?.header
            ?.overlayView
            ?.setOnClickListener(null)

        binding
            .let { it as? MeasurementBinding }
            ?.rpmRow
            ?.divider
            ?.setOnClickListener(null)

        binding
            .let { it as? MeasurementBinding }
            ?.secRow
            ?.divider
            ?.setOnClickListener(null)

        binding
            .let { it as? MeasurementBinding }
            ?.thirdRow
            ?.divider
            ?.setOnClickListener(null)

        binding
            .let { it as? MeasurementBinding }
            ?.toggleRow
            ?.toggle
            ?.setClickListener(null)

        binding
            .let { it as? MeasurementBinding }
            ?.resetRow
            ?.divider
            ?.setOnClickListener(null)

        // null listeners:
        pendingAction = null

        // call super:
        super.onDestroyView()

    }

    /**
     * messageRes and action both return the same fixed string.
     */
    override val messageRes : String
        get() = "SettingsMeasurementFragment"

    override val action : String
        get() = "SettingsMeasurementFragment"

    // ---- pending logic ----------------------------------------------------------------

    private fun onCancelRequested() {

        // hideProgressBar is called before each request to the view model in this class, just as
        // in the dialog callbacks and the switch handlers.
        hideProgressBar()
        settingsViewModel.triggerFourth()

    }

    /**
     * Runs on the first username change only: it cancels, then replaces itself with the no-op
     * delegate. Example: three changes in a row lead to a single triggerFourth call.
     */
    private fun onTokenAvailabilityChangedToPresentActiveDelegate() {

        onCancelRequested()
        pendingAction = ::onTokenAvailabilityChangedToPresentDummyDelegate

    }

    private fun onTokenAvailabilityChangedToPresentDummyDelegate() {

        // later availability changes need no action
    }

    // ---- event/click listeners --------------------------------------------------------

    private fun openRpmDialog() {

        // The !! fails if the row is clicked before updateFirstRow has stored a value; see the
        // visibility rule in onStart and the update methods.
        RpmDialogAltLauncher.show(
            childFragmentManager,
            firstValue!!
        )

    }

    private fun openSecDialog() {

        SecDialogSecondaryLauncher.show(
            childFragmentManager,
            secondValue!!
        )

    }

    private fun openThirdDialog() {

        SecDialogTertiaryLauncher.show(
            childFragmentManager,
            thirdValue!!
        )

    }

    /**
     * Reached from the reset row. The outcome comes back through actionSix, which shows the
     * settings-reset toast.
     */
    private fun onDialogReset() {

        hideProgressBar()
        settingsViewModel.triggerThird()

    }

    // ---- view update logic -------------------------------------------------------------

    private fun updateFirstRow(
        value : Int,
        text : String
    ) = bindingOf
        ?.rpmRow
        ?.let { row ->
            firstValue = value
            // If no binding exists, the let block is skipped, and neither the stored value nor the
            // title changes.
            row.title.text = text

            // Checking before assigning avoids a redundant visibility change on every update after
            // the first.
            if (row.rootLayout.visibility != View.VISIBLE)
                row.rootLayout.visibility = View.VISIBLE

        }

    private fun updateSecondRow(
        value : Int,
        text : String
    ) = bindingOf
        ?.secRow
        ?.let { row ->
            secondValue = value
            row.title.text = text

            if (row.rootLayout.visibility != View.VISIBLE)
                row.rootLayout.visibility = View.VISIBLE

        }

    private fun updateThirdRow(
        value : Int,
        text : String
    ) = bindingOf
        ?.thirdRow
        ?.let { row ->
            thirdValue = value
            row.title.text = text

            if (row.rootLayout.visibility != View.VISIBLE)
                row.rootLayout.visibility = View.VISIBLE

        }

    /**
     * Only a count of exactly 1 puts the switch in the on, kilometre, position. For example, 1
     * gives on, while 0 or 2 give off. The switch is shown on the first update after onStart hid
     * it.
     */
    private infix fun updateToggle(
        count : Int
    ) = bindingOf
        ?.toggleRow
        ?.toggle
        ?.let {

            it.applyToggleState(
                count == 1
            )

            if (it.visibility != View.VISIBLE)
                it.visibility = View.VISIBLE

        }

    companion object {

        fun newInstance() : MeasurementFragment {
            return MeasurementFragment()
        }
    }

    private class ToggleListener(
        parent : MeasurementFragment
    ) : BaseSettingsFragment.ToggleListener(
        parent
    ) {

        /**
         * parentRef.get() can return nothing, or something other than this fragment type; then the
         * run block is skipped and the switch change reaches no view model.
         */
        override fun onSwitchedOn() {

            parentRef
                .get()
                .let { it as? MeasurementFragment }
                ?.run {

                    hideProgressBar()
                    // Switching on, to kilometres, calls triggerSecond. Switching off, to miles,
                    // calls triggerFirst below.
                    settingsViewModel.triggerSecond()

                }

        }

        override fun onSwitchedOff() {

            parentRef
                .get()
                .let { it as? MeasurementFragment }
                ?.run {

                    hideProgressBar()
                    settingsViewModel.triggerFirst()

                }

        }

    }

}

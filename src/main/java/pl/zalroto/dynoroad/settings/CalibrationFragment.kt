/*
 * Shows the calibration settings screen, with rows for calibration, gear and default gear values
 * and a reset-all action, and keeps them in sync with a fragment-scoped settings view model.
 * onViewCreated sets up the toolbar and row clicks and subscribes for the view's lifetime to the
 * results of user changes, which show toasts or refresh rows. onStart hides the three value rows,
 * subscribes to the current label streams and registers with the token presenter, and onStop
 * reverses this. A row click opens a dialog seeded with the index last shown on that row, and the
 * dialog callback sends the chosen code back to the view model, whose streams then update the
 * rows.
 */
package pl.zalroto.dynoroad.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import io.reactivex.rxjava3.kotlin.addTo
import java.lang.ref.WeakReference
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseFragment
import pl.zalroto.dynoroad.settings.dialogs.DefaultGearDialogFragment
import pl.zalroto.dynoroad.settings.dialogs.RpmDialogFragment
import pl.zalroto.dynoroad.settings.dialogs.SecDialogFragment
import unnamed.CoreConfirmViewModel
import unnamed.CoreSettingsViewModel
import unnamed.DefaultGearDialogLauncher
import unnamed.DetailSheetBinding
import unnamed.RpmDialogLauncher
import unnamed.SecDialogLauncher
import unnamed.TokenStoreFacade
import unnamed.TokenStoreRx
import androidx.appcompat.content.res.AppCompatResources

class CalibrationFragment : BaseSettingsFragment<DetailSheetBinding>(), TokenStoreFacade.AvailabilityListener,
    DefaultGearDialogFragment.Callback, RpmDialogFragment.Callback, SecDialogFragment.Callback {

    @JvmField
    var presenter: TokenStoreRx? = null

    /**
     * Scoped to the activity, so its confirm events can come from other screens of that activity;
     * viewModelFactory must be set before the first access or the !! throws.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory!!).get(CoreConfirmViewModel::class.java)
    }
    /**
     * Scoped to this fragment, so its state lives as long as the fragment and is not shared with
     * other screens.
     */
    private val calibrationViewModel by lazy {
        ViewModelProvider(this, viewModelFactory!!).get(CoreSettingsViewModel::class.java)
    }

    // Runs on the next username change; replaced by a no-op once a refresh has been requested.
    private var pendingAction: (() -> Unit)? = ::onTokenAvailabilityChangedToPresentActiveDelegate

    /**
     * Cancels the first time the username changes after creation, then swaps itself out so later
     * username changes do nothing.
     */
    private fun onTokenAvailabilityChangedToPresentActiveDelegate() {
        onCancelRequested()
        pendingAction = ::onTokenAvailabilityChangedToPresentDummyDelegate
    }

    private fun onTokenAvailabilityChangedToPresentDummyDelegate() {

    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DetailSheetBinding {
        return DetailSheetBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The key is written only by newInstance; requireArguments throws if the fragment was
        // created without arguments.
        val canShowNavigation = requireArguments().getBoolean("can_show_drawer_key")
        if (canShowNavigation) {
            binding!!.toolbarBlock.imageView.setImageDrawable(
                AppCompatResources.getDrawable(requireContext(), R.drawable.side_menu)
            )
            // With the drawer button shown, the overlay opens the drawer; otherwise it navigates
            // back through a weakly held reference.
            binding!!.toolbarBlock.overlayView.setOnClickListener(BaseFragment.OpenDrawerClickListener(this))
        } else {
            binding!!.toolbarBlock.imageView.setImageDrawable(
                AppCompatResources.getDrawable(requireContext(), R.drawable.svg_back)
            )
            binding!!.toolbarBlock.overlayView.setOnClickListener(ParentClickListener(this))
        }
        binding!!.fourthRow.row.rootLayout.setText(getString(R.string.calibration_label))
        binding!!.fourthRow.divider.setOnClickListener { showRpmDialog() }
        binding!!.firstRow.row.rootLayout.setText(getString(R.string.gear_label))
        binding!!.firstRow.divider.setOnClickListener { showGearDialog() }
        binding!!.thirdRow.row.rootLayout.setText(getString(R.string.gear_default_label))
        binding!!.thirdRow.divider.setOnClickListener { showSecDialog() }
        binding!!.secondRow.row.rootLayout.setText(getString(R.string.reset_all_label))
        binding!!.secondRow.divider.setOnClickListener { resetAll() }
        // The reset row shows only its label, without the trailing image the other rows keep.
        binding!!.secondRow.image.visibility = View.GONE

        // Subscriptions here go into viewDisposables, apart from the stopDisposables filled in
        // onStart, and every result is routed through dismissProgressAndRun.
        calibrationViewModel.quaternaryLabels
            .observeOn(lifecycleProvider!!)
            .subscribe { (i, s) ->
                dismissProgressAndRun { updateRpmLabel(i, s) }
            }.addTo(viewDisposables)
        calibrationViewModel.primaryClicks
            .observeOn(lifecycleProvider!!)
            .subscribe {
                dismissProgressAndRun {
                    Toast.makeText(
                        requireContext(), R.string.rpm_change_success_label, Toast.LENGTH_LONG
                    ).show()
                }
            }.addTo(viewDisposables)
        calibrationViewModel.quinaryLabels
            .observeOn(lifecycleProvider!!)
            .subscribe { (i, s) ->
                dismissProgressAndRun { updateGearLabel(i, s) }
            }
            .addTo(viewDisposables)
        calibrationViewModel.secondaryClicks
            .observeOn(lifecycleProvider!!)
            .subscribe {
                dismissProgressAndRun {
                    Toast.makeText(
                        requireContext(), R.string.gear_change_success_label, Toast.LENGTH_LONG
                    ).show()
                }
            }.addTo(viewDisposables)
        calibrationViewModel.secondaryIndex
            .observeOn(lifecycleProvider!!)
            .subscribe { i -> dismissProgressAndRun { updateSecLabel(i) } }.addTo(viewDisposables)
        calibrationViewModel.tertiaryClicks
            .observeOn(lifecycleProvider!!)
            .subscribe {
                dismissProgressAndRun {
                    Toast.makeText(
                        requireContext(),
                        R.string.ws_change_success_label,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }.addTo(viewDisposables)
        calibrationViewModel.quaternaryClicks
            .observeOn(lifecycleProvider!!)
            .subscribe {
                dismissProgressAndRun {
                    Toast.makeText(
                        requireContext(),
                        R.string.reset_all_success_label,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }.addTo(viewDisposables)
        // This stream follows the triggerQuinary call made by onCancelRequested, so a cancel ends
        // by hiding the blocking progress bar.
        calibrationViewModel.quinaryClicks
            .observeOn(lifecycleProvider!!)
            .subscribe {
                hideBigBlockingProgressBar()
            }
            .addTo(viewDisposables)
    }

    private fun showGearDialog() {
        // primaryValue is set by updateGearLabel just before the gear row is made visible, so the
        // row can only be clicked once the value exists.
        SecDialogLauncher.show(childFragmentManager, primaryValue!!)
    }

    private fun showRpmDialog() {
        RpmDialogLauncher.show(childFragmentManager, secondaryValue!!)
    }

    private fun showSecDialog() {
        DefaultGearDialogLauncher.show(childFragmentManager, tertiaryValue!!)
    }

    override fun onStart() {
        super.onStart()
        if (!requireArguments().getBoolean("can_show_drawer_key")) {
            lockDrawer()
        }
        // These rows stay hidden on each start until their first label arrives, so a row never
        // shows an empty or stale value.
        binding!!.fourthRow.rootLayout.visibility = View.GONE
        binding!!.firstRow.rootLayout.visibility = View.GONE
        binding!!.thirdRow.rootLayout.visibility = View.GONE

        calibrationViewModel.tertiaryLabels
            .observeOn(lifecycleProvider!!)
            .subscribe { hideBigBlockingProgressBar() }
            .addTo(stopDisposables)
        // A confirm event from the shared activity view model cancels the current work on this
        // screen.
        viewModel.confirmEvent
            .observeOn(lifecycleProvider!!)
            .subscribe { onCancelRequested() }
            .addTo(stopDisposables)

        calibrationViewModel.primaryLabels
            .observeOn(lifecycleProvider!!)
            .subscribe { (i, s) -> updateRpmLabel(i, s) }.addTo(stopDisposables)
        calibrationViewModel.secondaryLabels
            .observeOn(lifecycleProvider!!)
            .subscribe { (i, s) -> updateGearLabel(i, s) }.addTo(stopDisposables)
        calibrationViewModel.primaryIndex
            .observeOn(lifecycleProvider!!)
            .subscribe { i -> updateSecLabel(i) }.addTo(stopDisposables)

        // Registered here and removed in onStop, so availability callbacks only arrive while the
        // fragment is started.
        presenter!!.addListener(this)
    }

    /**
     * Hides the progress bar and asks the view model for the quinary action, whose result reaches
     * quinaryClicks and hides the blocking bar.
     */
    private fun onCancelRequested() {
        hideProgressBar()
        calibrationViewModel.triggerQuinary()
    }

    override fun onStop() {
        // Unlocks the drawer only when onStart locked it, testing the same argument.
        if (!requireArguments().getBoolean("can_show_drawer_key")) {
            unlockDrawer()
        }
        hideBigBlockingProgressBar()
        presenter!!.removeListener(this)
        super.onStop()
    }


    /**
     * Only the dialog code is passed on; the new label comes back later through the view model
     * streams, not from this call.
     */
    override fun onValueSelected2(i: Int, dialogCode: Int, valueLabel: String) {
        hideProgressBar()
        calibrationViewModel.selectSecondary(dialogCode)
    }

    override fun onValueSelected(i: Int, dialogCode: Int, valueLabel: String) {
        hideProgressBar()
        calibrationViewModel.selectPrimary(dialogCode)
    }

    /**
     * The single-argument callback passes its code to selectTertiary, while the two three-argument
     * callbacks go to selectSecondary and selectPrimary.
     */
    override fun onValueSelected(code: Int) {
        hideProgressBar()
        calibrationViewModel.selectTertiary(code)
    }

    /**
     * Each field holds the index last shown on a row and seeds the matching dialog; each stays
     * null until that row's first label arrives.
     */
    private var primaryValue: Int? = null
    private var secondaryValue: Int? = null
    private var tertiaryValue: Int? = null

    /**
     * Starts a reset through the view model; success comes back as a toast from quaternaryClicks.
     */
    private fun resetAll() {
        hideProgressBar()
        calibrationViewModel.triggerQuaternary()
    }

    override val action: String get() {
        return "SettingsCalibrationFragment"
    }

    override val messageRes: String get() {
        return "SettingsCalibrationFragment"
    }

    /**
     * Uses binding?. so an emission arriving after the view is gone changes nothing; for example,
     * index 3 with label "3000" sets secondaryValue to 3, shows "3000" and makes the row visible.
     */
    private fun updateRpmLabel(index: Int, label: String) =
        binding?.fourthRow?.run {
            secondaryValue = index
            title.text = label
            if (rootLayout.visibility != View.VISIBLE) {
                rootLayout.visibility = View.VISIBLE
            }
        }

    private fun updateGearLabel(index: Int, label: String) =
        binding?.firstRow?.run {
            primaryValue = index
            title.text = label
            if (rootLayout.visibility != View.VISIBLE) {
                rootLayout.visibility = View.VISIBLE
            }
        }

    private fun updateSecLabel(index: Int) =
        binding?.thirdRow?.run {
            tertiaryValue = index
            // This row has no label stream, so the index itself is shown: index 2 shows "2".
            title.text = index.toString()
            if (rootLayout.visibility != View.VISIBLE) {
                rootLayout.visibility = View.VISIBLE
            }
        }

    override fun onUsernameChanged(username: String) {
        // After onDestroyView pendingAction is null, so username changes no longer trigger
        // anything.
        pendingAction?.invoke()
    }

    override fun onTokensCleared() {
        // Unlike a username change, which cancels only the first time, clearing tokens cancels
        // every time.
        onCancelRequested()
    }

    override fun clearBindings() {
        // Drops the presenter reference before the base class clears the rest.
        presenter = null
        super.clearBindings()
    }

    /**
     * Clears click listeners whose lambdas capture this fragment, so the detached views hold no
     * reference to it.
     */
    override fun onDestroyView() {
        binding?.toolbarBlock?.overlayView?.setOnClickListener(null)
        binding?.fourthRow?.divider?.setOnClickListener(null)
        binding?.firstRow?.divider?.setOnClickListener(null)
        binding?.thirdRow?.divider?.setOnClickListener(null)
        binding?.secondRow?.divider?.setOnClickListener(null)
        pendingAction = null
        super.onDestroyView()
    }

    // Holds the fragment weakly so the toolbar listener does not leak it.
    private class ParentClickListener(parent: CalibrationFragment) : View.OnClickListener {
        private val parentRef = WeakReference(parent)

        override fun onClick(view: View) {
            // Does nothing if the fragment has already been collected.
            parentRef.get()?.navigateBack()
        }
    }

    companion object Factory {
        fun newInstance(showDrawerButton: Boolean): CalibrationFragment {
            return CalibrationFragment().apply {
                // The bundle holds just this one key, which onViewCreated, onStart and onStop all
                // read back.
                arguments = Bundle(1).apply {
                    putBoolean("can_show_drawer_key", showDrawerButton)
                }
            }
        }
    }

}

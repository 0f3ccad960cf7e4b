/*
 * Builds the settings screen: it labels a fixed list of rows, sends taps on them into sub-screens
 * through proceedWithFragment, and forwards switch changes to an activity-scoped
 * ResourceViewModel. View-model streams are subscribed in two lifetimes. Streams subscribed in
 * onViewCreated go to viewDisposables, and their handlers run inside hideBigBlockingProgressBar.
 * Streams subscribed in onStart go to stopDisposables and update the rows directly. The profile
 * and reports rows turn clickable or plain as the token store reports availability. Restarts
 * requested while the fragment is not started are deferred through restartPending. The root's
 * progress value is carried across view recreation in pendingProgress.
 */
package pl.zalroto.dynoroad.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import com.welvevia.dynoroad.core.utils.AppConfig
import java.lang.ref.WeakReference
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseFragment
import pl.zalroto.dynoroad.easter.DemoActivity
import pl.zalroto.dynoroad.home.HomeActivity
import pl.zalroto.dynoroad.settings.dialogs.LanguageDialogFragment
import pl.zalroto.dynoroad.utils.Flags
import pl.zalroto.dynoroad.view.applyToggleState
import unnamed.DashboardBinding
import unnamed.DetailScreenBinding2
import unnamed.DisposableUtils
import unnamed.GpsRequester
import unnamed.LanguageDialogLauncher
import unnamed.ResourceViewModel
import unnamed.TokenStoreFacade
import unnamed.TokenStoreRx

class SettingsFragment : BaseSettingsFragment<DetailScreenBinding2>(),
    TokenStoreFacade.AvailabilityListener, LanguageDialogFragment.Callback {

    /**
     * newInstanceWithProfile stores a flag that onViewCreated reads to open ProfileFragment at
     * once. onViewCreated then removes the key, so a recreated view does not open the profile
     * again.
     */
    companion object FACTORY {
        fun newInstanceWithProfile(): SettingsFragment {
            return SettingsFragment().apply {
                arguments = Bundle(1).apply {
                    putBoolean("proceed_to_profile_key", true)
                }
            }
        }

        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }

    /**
     * Assigned from outside the class and set to null in clearBindings. It is dereferenced with !!
     * when the location resolution flow runs.
     */
    @JvmField
    var gpsRequester: GpsRequester? = null

    /**
     * Must be non-null whenever onViewCreated and onDestroyView run, because both use !! to add
     * and remove this fragment as a listener.
     */
    @JvmField
    var tokenStore: TokenStoreRx? = null

    /**
     * Holds the root's progress saved in onDestroyView. The next onViewCreated reapplies it and
     * then clears it. Null means there is nothing to restore.
     */
    private var pendingProgress: Float? = null
    /**
     * Set by restartActivity when the fragment is not started, and consumed by the next onStart.
     * onCreate resets it so each new instance starts with no deferred restart.
     */
    private var restartPending = false

    /**
     * Created lazily with the hosting activity as owner, so it outlives this fragment's views. The
     * first access requires the fragment to be attached and viewModelFactory to be non-null.
     */
    private val viewModel: ResourceViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory!!).get(ResourceViewModel::class.java)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): DetailScreenBinding2 {
        return DetailScreenBinding2.inflate(inflater, parent, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        restartPending = false

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.apply {
            toolbarBlock.apply {
                imageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_tab_home))
                overlayView.setOnClickListener(BaseFragment.OpenDrawerClickListener(this@SettingsFragment))
            }

            // The profile and reports rows start non-clickable; onUsernameChanged makes them
            // clickable and onTokensCleared reverts them.
            clProfile.apply {
                row.root.setText(R.string.to_weight)

                styleRowNormal(this)
            }
            subtitleRow.apply {
                row.root.setText(R.string.calibration)

                divider.setOnClickListener { onCalibrationClicked(it) }
            }
            authorRow.apply {
                row.root.setText(R.string.measurement)

                divider.setOnClickListener { onMeasurementClicked(it) }
            }
            footerRow.apply {
                row.root.setText(R.string.results)

                divider.setOnClickListener { onResultClicked(it) }
            }
            actionRow.apply {
                row.root.setText(R.string.obd_device)

                divider.setOnClickListener { onDeviceClicked(it) }
            }
            clReports.apply {
                row.root.setText(R.string.reports)

                styleRowNormal(this)
            }
            tagSection.apply {
                row.root.setText(R.string.gps_enabled_title)

                // Toggle listeners reach the fragment only through parentRef, and each checks it
                // for null before acting.
                toggle.setClickListener(UnitsCallbacks(this@SettingsFragment))
            }
            noteSection.apply {
                row.root.setText(R.string.external_hardware)
            }
            detailSection.apply {
                row.root.setText(R.string.server_log_out)

                toggle.setClickListener(LogoutCallbacks(this@SettingsFragment))
            }
            summarySection.apply {
                row.root.setText(R.string.server_session)
            }
            metaRow.apply {
                row.root.setText(R.string.language)

                divider.setOnClickListener(LanguageClickListener(this@SettingsFragment))
            }
            statusRow.apply {
                row.root.setText(R.string.confirm)

                divider.setOnClickListener { onAcknowledgeClicked(it) }
                image.visibility = View.GONE
            }
            dateRow.apply {
                row.root.setText(R.string.privacy_policy)

                title.visibility = View.GONE
                image.visibility = View.GONE
                divider.setOnClickListener { onPrivacyPolicyClicked(it) }
            }
            headerSection.apply {
                row.root.setText(R.string.offline_mode)

                toggle.setClickListener(ProfileToggleCallbacks(this@SettingsFragment))
            }
            titleRow.apply {
                row.root.setText(R.string.version)

                // The version row text is R.string.app_version filled with two format arguments.
                title.text = getString(
                    R.string.app_version,
                    "1.13.3",
                    2724
                )
                image.visibility = View.GONE

                // The long-press entry to DemoActivity is attached only when Flags.isRelease()
                // returns false.
                if (!Flags.isRelease()) {
                    root.setOnLongClickListener(DemoLongClickListener(this@SettingsFragment))
                }
            }
            infoRow.apply {
                row.root.setText(R.string.session)

                title.text = AppConfig.sessionLabel
                image.visibility = View.GONE
            }
        }

        // Restores the progress saved by the previous view's onDestroyView, once.
        pendingProgress?.let { progress ->
            binding!!.root.progress = progress
            pendingProgress = null
        }

        // The subscriptions from here on are tied to the view through viewDisposables. Each result
        // is applied inside hideBigBlockingProgressBar.
        viewModel.updating
            .observeOn(lifecycleProvider!!)
            .subscribe {
                hideBigBlockingProgressBar {
                    binding?.tagSection?.toggle?.applyToggleState(it)
                }
            }
            .also { DisposableUtils.add(it, viewDisposables) }

        viewModel.stopAction
            .observeOn(lifecycleProvider!!)
            .subscribe {
                hideBigBlockingProgressBar {
                    Toast.makeText(
                        requireContext(),
                        R.string.resource_failed,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            .also { DisposableUtils.add(it, viewDisposables) }

        viewModel.permissionGranted
            .observeOn(lifecycleProvider!!)
            .subscribe {
                hideBigBlockingProgressBar {
                    binding?.noteSection?.toggle?.applyToggleState(it)
                }
            }
            .also { DisposableUtils.add(it, viewDisposables) }

        // The detail switch is forced off first. The emitted value is then passed with the
        // activity and request code 3901 to build the location request. The same code is matched
        // in handleActivityResult and onRequestPermissionsResult, which call retrySync on success.
        // The trailing block shows the retrying toast.
        viewModel.apiStatus
            .observeOn(lifecycleProvider!!)
            .subscribe { resolvableApiException ->
                hideBigBlockingProgressBar {
                    setDetailToggle(false)

                    activity?.let { activity ->
                        gpsRequester!!.requestLocationWithFailure(
                            gpsRequester!!.createParameters(
                                activity,
                                3901,
                                resolvableApiException
                            )
                        ) {
                            Toast.makeText(
                                requireContext(),
                                R.string.resource_retrying,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }
            .also { DisposableUtils.add(it, viewDisposables) }

        viewModel.reconnectAction
            .observeOn(lifecycleProvider!!)
            .subscribe {
                hideBigBlockingProgressBar {
                    setDetailToggle(false)

                    // The toast appears only while started; otherwise only the switch is reset.
                    if (started) {
                        Toast.makeText(
                            requireContext(),
                            R.string.resource_retrying,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
            .also { DisposableUtils.add(it, viewDisposables) }

        viewModel.debugMode
            .observeOn(lifecycleProvider!!)
            .subscribe {
                hideBigBlockingProgressBar {
                    binding?.detailSection?.toggle?.applyToggleState(it)
                }
            }
            .also { DisposableUtils.add(it, viewDisposables) }

        // retryAction and dismissAction both end in restartActivity, which defers the restart when
        // the fragment is not started.
        viewModel.retryAction
            .observeOn(lifecycleProvider!!)
            .subscribe {
                hideBigBlockingProgressBar { restartActivity() }
            }
            .also { DisposableUtils.add(it, viewDisposables) }

        viewModel.dataSaved
            .observeOn(lifecycleProvider!!)
            .subscribe {
                hideBigBlockingProgressBar { setHeaderToggle(it) }
            }
            .also { DisposableUtils.add(it, viewDisposables) }

        viewModel.cancelAction
            .observeOn(lifecycleProvider!!)
            .subscribe {
                hideBigBlockingProgressBar {
                    Toast.makeText(
                        requireContext(),
                        R.string.toggle_principles,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            .also { DisposableUtils.add(it, viewDisposables) }

        viewModel.dismissAction
            .observeOn(lifecycleProvider!!)
            .subscribe {
                hideBigBlockingProgressBar { restartActivity() }
            }
            .also { DisposableUtils.add(it, viewDisposables) }

        // Hides the panel that showOverlay made visible.
        viewModel.confirmAction
            .observeOn(lifecycleProvider!!)
            .subscribe {
                hideOverlay()
            }
            .also { DisposableUtils.add(it, viewDisposables) }

        viewModel.closeAction
            .observeOn(lifecycleProvider!!)
            .subscribe()
            .also { DisposableUtils.add(it, viewDisposables) }

        // Paired with removeListener in onDestroyView, so registration follows the view's
        // lifetime.
        tokenStore!!.addListener(this)

        arguments?.let {
            // getBoolean returns false when the key is absent, so a plain newInstance skips this.
            // Removing the key afterwards makes the jump happen only once per fragment.
            if (it.getBoolean("proceed_to_profile_key") == true) {
                proceedWithFragment(ProfileFragment.create(), "settings_profile")

                requireArguments().remove("proceed_to_profile_key")
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // These views stay hidden until their streams emit. setMetaText, setHeaderToggle and
        // setDetailToggle make each one visible on its first value.
        binding!!.apply {
            metaRow.root.visibility = View.GONE
            headerSection.toggle.visibility = View.GONE
            detailSection.toggle.visibility = View.GONE
        }

        // These subscriptions go to stopDisposables, not viewDisposables. They push state straight
        // into the rows without hideBigBlockingProgressBar.
        viewModel.startAction
            .observeOn(lifecycleProvider!!)
            .subscribe {
                refreshHomeScreen()
            }
            .also { DisposableUtils.add(it, stopDisposables) }

        viewModel.gpsEnabled
            .observeOn(lifecycleProvider!!)
            .subscribe {
                binding?.tagSection?.toggle?.applyToggleState(it)
            }
            .also { DisposableUtils.add(it, stopDisposables) }

        viewModel.hwConnected
            .observeOn(lifecycleProvider!!)
            .subscribe {
                binding?.noteSection?.toggle?.applyToggleState(it)
            }
            .also { DisposableUtils.add(it, stopDisposables) }

        viewModel.languageLabel
            .observeOn(lifecycleProvider!!)
            .subscribe {
                setMetaText(it)
            }
            .also { DisposableUtils.add(it, stopDisposables) }

        viewModel.offlineMode
            .observeOn(lifecycleProvider!!)
            .subscribe {
                setHeaderToggle(it)
            }
            .also { DisposableUtils.add(it, stopDisposables) }

        viewModel.synchronizing
            .observeOn(lifecycleProvider!!)
            .subscribe {
                setDetailToggle(it)
            }
            .also { DisposableUtils.add(it, stopDisposables) }

        // A restart deferred while stopped runs now, after the streams are subscribed. Otherwise
        // the progress bar is hidden.
        if (restartPending) {
            restartActivity()

            restartPending = false
        } else {
            hideProgressBar()
        }
    }

    /**
     * Returns true for request code 3901 whatever the result, but retries only on RESULT_OK. Other
     * codes go to super and return false.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return if (requestCode == 3901) {
            if (resultCode == Activity.RESULT_OK) {
                retrySync()
            }

            true
        } else {
            super.handleActivityResult(requestCode, resultCode, data)
            false
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // firstOrNull gives null for an empty grant array, which fails the == 0 check, so no retry
        // happens. A 0 result matches PERMISSION_GRANTED; the retry is then passed to
        // scheduleAction.
        val result = grantResults.firstOrNull()
        if (result == 0 && requestCode == 3901) {
            scheduleAction { retrySync() }
        }
    }

    /**
     * Called by LanguageDialogFragment; the chosen position is forwarded unchanged to
     * viewModel.select.
     */
    override fun onLanguageSelected(position: Int) {
        hideProgressBar()

        viewModel.select(position)
    }

    /**
     * Makes the profile and reports rows clickable and opens their screens under fixed tags. Also
     * shows the overlay, which replaces the noteSection switch listener.
     */
    override fun onUsernameChanged(username: String) {
        binding?.clProfile?.let {
            styleRowClickable(it) {
                proceedWithFragment(ProfileFragment.create(), "settings_profile")
            }
        }
        binding?.clReports?.let {
            styleRowClickable(it) {
                proceedWithFragment(ReportFragment.newInstance(), "settings_report")
            }
        }

        showOverlay()
    }

    /**
     * Reverts both rows to dark text with no background and no click listener.
     */
    override fun onTokensCleared() {
        binding?.clProfile?.let { styleRowNormal(it) }
        binding?.clReports?.let { styleRowNormal(it) }
    }

    /**
     * Drops the injected references before the base class clears its own state.
     */
    override fun clearBindings() {
        gpsRequester = null
        tokenStore = null

        super.clearBindings()
    }

    /**
     * Detaches every listener set in onViewCreated or showOverlay, so the old view keeps no
     * callbacks into this fragment.
     */
    override fun onDestroyView() {
        tokenStore!!.removeListener(this)

        binding?.apply {
            toolbarBlock.overlayView.setOnClickListener(null)
            clProfile.divider.setOnClickListener(null)
            subtitleRow.divider.setOnClickListener(null)
            authorRow.divider.setOnClickListener(null)
            footerRow.divider.setOnClickListener(null)
            actionRow.divider.setOnClickListener(null)
            clReports.divider.setOnClickListener(null)
            tagSection.toggle.setClickListener(null)
            noteSection.toggle.setClickListener(null)
            detailSection.toggle.setClickListener(null)
            metaRow.divider.setOnClickListener(null)
            statusRow.divider.setOnClickListener(null)
            dateRow.divider.setOnClickListener(null)
            headerSection.toggle.setClickListener(null)
            if (AppConfig.isTrackingEnabled()) {
                titleRow.root.setOnLongClickListener(null)
            }
        }

        // Read before super.onDestroyView so the value comes from the view being destroyed. It is
        // reapplied in the next onViewCreated.
        pendingProgress = binding?.root?.progress

        super.onDestroyView()
    }

    /**
     * Shows panelFourteen and puts ScaleCallbacks on the noteSection switch. The switch then
     * pauses or resumes through the view model.
     */
    private fun showOverlay() {
        binding?.panelFourteen?.visibility = View.VISIBLE

        binding?.noteSection?.toggle?.setClickListener(
            ScaleCallbacks(this))
    }

    private fun hideOverlay() {
        binding?.panelFourteen?.visibility = View.GONE
    }

    private fun acknowledge() {
        hideProgressBar()

        viewModel.acknowledge()
    }

    /**
     * Also drives panelFour visibility. For example, progress true with tracking enabled shows
     * panelFour; with tracking disabled it stays GONE.
     */
    private fun setHeaderToggle(progress: Boolean) {
        binding?.headerSection?.toggle?.let {
            it.applyToggleState(progress)

            if (it.visibility != View.VISIBLE) {
                it.visibility = View.VISIBLE
            }
        }

        setPanelFourVisibility(if (progress) View.VISIBLE else View.GONE)
    }

    /**
     * Expression body over let, so it evaluates to null when the binding or toggle is absent;
     * callers ignore the result.
     */
    private fun setDetailToggle(progress: Boolean) = binding?.detailSection?.toggle?.let {
        it.applyToggleState(progress)

        if (it.visibility != View.VISIBLE) {
            it.visibility = View.VISIBLE
        }
    }

    /**
     * The binding parameter shadows the fragment's binding. Passing true to resolveAttribute
     * resolves references, so resourceId names the theme's ripple or selector drawable.
     */
    private fun styleRowClickable(binding: DashboardBinding, onClick: () -> Unit) {
        binding.row.root.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.sky_blue,
                null
            )
        )

        binding.divider.apply {
            val outValue = TypedValue()
            requireContext().theme.resolveAttribute(
                android.R.attr.selectableItemBackground,
                outValue, true
            )
            setBackgroundResource(outValue.resourceId)
            setOnClickListener { onClick() }
        }
    }

    /**
     * Undoes styleRowClickable: dark text, no background, and no click listener.
     */
    private fun styleRowNormal(binding: DashboardBinding) {
        binding.row.root.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.dark,
                null
            )
        )

        binding.divider.apply {
            background = null
            setOnClickListener(null)
        }
    }

    /**
     * Shows the language row on first emission, since onStart hides it.
     */
    private fun setMetaText(value: String) = binding?.metaRow?.let {
        it.title.text = value

        if (it.root.visibility != View.VISIBLE) {
            it.root.visibility = View.VISIBLE
        }
    }

    /**
     * startActivity needs the fragment started. If it is not, the flag makes the next onStart
     * perform the restart.
     */
    private fun restartActivity() {
        if (started) {
            startActivity(HomeActivity.intentForSettings(requireContext()))
        } else {
            restartPending = true
        }
    }

    /**
     * Shared by LogoutCallbacks.onSwitchedOn and by the activity-result and permission-result
     * handlers for request 3901.
     */
    private fun retrySync() {
        hideProgressBar()

        viewModel.retry()
    }

    /**
     * When tracking is disabled the requested visibility is ignored and panelFour is always GONE.
     */
    private fun setPanelFourVisibility(visibility: Int) {
        binding?.panelFour?.visibility =
            if (AppConfig.isTrackingEnabled()) visibility else View.GONE
    }

    private fun onCalibrationClicked(view: View) {
        proceedWithFragment(CalibrationFragment.newInstance(true), "settings_calibration")
    }

    private fun onMeasurementClicked(view: View) {
        proceedWithFragment(MeasurementFragment.newInstance(), "settings_measurement")
    }

    private fun onResultClicked(view: View) {
        proceedWithFragment(ResultFragment.create(), "settings_result")
    }

    private fun onDeviceClicked(view: View) {
        proceedWithFragment(DeviceFragment.newInstance(), "settings_device")
    }

    private fun onAcknowledgeClicked(view: View) {
        acknowledge()
    }

    private fun onPrivacyPolicyClicked(view: View) {
        proceedWithFragment(PrivacyPolicyFragment.create(), "settings_privacy_policy")
    }

    /**
     * messageRes and action both return the class name as a fixed string.
     */
    override val messageRes: String get() {
        return "SettingsFragment"
    }

    override val action: String get() {
        return "SettingsFragment"
    }

    /**
     * Attached to the offline mode switch: on calls reset, off calls refresh. It does nothing if
     * the fragment is gone.
     */
    private class ProfileToggleCallbacks(parent: SettingsFragment) : BaseSettingsFragment.ToggleListener(parent) {

        override fun onSwitchedOn() {
            (parentRef.get() as? SettingsFragment)?.let {
                it.hideProgressBar()
                it.viewModel.reset()
            }
        }

        override fun onSwitchedOff() {
            (parentRef.get() as? SettingsFragment)?.let {
                it.hideProgressBar()
                it.viewModel.refresh()
            }
        }
    }

    /**
     * Attached to the server log out switch: on calls retrySync, off calls logout.
     */
    private class LogoutCallbacks(parent: SettingsFragment) : BaseSettingsFragment.ToggleListener(parent) {

        override fun onSwitchedOn() {
            (parentRef.get() as? SettingsFragment)?.let {
                it.retrySync()
            }
        }

        override fun onSwitchedOff() {
            (parentRef.get() as? SettingsFragment)?.let {
                it.hideProgressBar()
                it.viewModel.logout()
            }
        }
    }

    /**
     * Attached to the GPS switch: on starts and off stops through the view model.
     */
    private class UnitsCallbacks(parent: SettingsFragment) : BaseSettingsFragment.ToggleListener(parent) {

        override fun onSwitchedOn() {
            (parentRef.get() as? SettingsFragment)?.let {
                it.hideProgressBar()
                it.viewModel.start()
            }
        }

        override fun onSwitchedOff() {
            (parentRef.get() as? SettingsFragment)?.let {
                it.hideProgressBar()
                it.viewModel.stop()
            }
        }
    }

    /**
     * Installed only by showOverlay on the external hardware switch: on pauses and off resumes.
     */
    private class ScaleCallbacks(parent: SettingsFragment) : BaseSettingsFragment.ToggleListener(parent) {

        override fun onSwitchedOn() {
            (parentRef.get() as? SettingsFragment)?.let {
                it.hideProgressBar()
                it.viewModel.pause()
            }
        }

        override fun onSwitchedOff() {
            (parentRef.get() as? SettingsFragment)?.let {
                it.hideProgressBar()
                it.viewModel.resume()
            }
        }
    }

    /**
     * Holds the fragment weakly. If the fragment is gone, the tap does nothing; otherwise the
     * dialog goes on the child fragment manager.
     */
    private class LanguageClickListener(parent: SettingsFragment) : View.OnClickListener {
        private val parentRef = WeakReference(parent)

        override fun onClick(v: View?) {
            parentRef.get()?.let { parent ->
                LanguageDialogLauncher.show(parent.childFragmentManager)
            }
        }
    }

    /**
     * Returns true, consuming the long-press, only when both fragment and activity are present;
     * otherwise it returns false. tracker must be non-null here because of !!.
     */
    private class DemoLongClickListener(parent: SettingsFragment) : View.OnLongClickListener {
        private val parentRef = WeakReference(parent)

        override fun onLongClick(v: View?): Boolean {
            parentRef.get()?.let { parent ->
                parent.activity?.apply {
                    startActivity(
                        DemoActivity.newIntent(
                            this, parent.tracker!!, "demo0"
                        )
                    )
                    return true
                }
            }
            return false
        }
    }
}

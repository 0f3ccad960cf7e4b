/*
 * Wires the device settings view to the StatusViewModel2 streams and to the firmware update
 * monitor. onViewCreated sets the toggle labels and click handlers. It then subscribes to each
 * view-model stream on lifecycleProvider and adds each subscription to viewDisposables, so values
 * reach the views only while they exist. onStart registers the firmware listener with
 * updateManager and requests fresh data through onResetClick, and onStop unregisters the listener.
 * viewModelFactory and updateManager are read with !!, so both must be set before the view is
 * created and started.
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
import pl.zalroto.dynoroad.view.applyToggleState

import unnamed.DeviceFwUpdateAvailableDialogLauncher
import unnamed.DeviceSettingsBinding
import unnamed.HwStatsController
import unnamed.HwStatsMonitor
import unnamed.SettingsViewModel
import unnamed.StatusViewModel2

/**
 * OBD device settings: serial number and firmware version of the prioritized device, its
 * Bluetooth mode (classic or BLE) and a reboot. Firmware updates found while the screen is shown
 * are offered through the update dialog.
 */
class DeviceFragment : BaseSettingsFragment<DeviceSettingsBinding>() {

    companion object {

        fun newInstance() = DeviceFragment()
    }

    /**
     * Read with !! in onStart and onStop, so it must be assigned before the fragment starts or a
     * NullPointerException is thrown.
     */
    @JvmField var updateManager: HwStatsController? = null

    /**
     * Built on first access, in onViewCreated, with this fragment as the owner. The same instance
     * therefore survives view re-creation, as long as viewModelFactory is already set.
     */
    private val statusViewModel: StatusViewModel2 by lazy {
        ViewModelProvider(this, viewModelFactory!!).get(StatusViewModel2::class.java)
    }

    /**
     * The same instance is added in onStart and removed in onStop, so the two calls refer to one
     * registered listener.
     */
    private val hwListener = FwUpdateListener(this)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
            DeviceSettingsBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.modeToggle.setText(R.string.bluetooth_mode_classic, R.string.bluetooth_mode_ble)
        binding!!.modeToggle.setClickListener(ModeToggleListener(this))

        binding!!.rebootText.setText(R.string.device_reboot)
        // The reboot row makes the same call that the started stream below makes after a mode is
        // saved.
        binding!!.rebootText.setOnClickListener { statusViewModel.onFinishClick() }

        // Each HwAttributesDetails emission rewrites the serial and version texts through
        // showAttributes.
        statusViewModel.count
                .observeOn(lifecycleProvider!!)
                .subscribe { showAttributes(it) }
                .addTo(viewDisposables)

        // The serial request failed: no device answered.
        statusViewModel.refreshed
                .observeOn(lifecycleProvider!!)
                .subscribe { showToastMessage(R.string.device_not_detected_title) }
                .addTo(viewDisposables)

        // This stream and state both drive the toggle, so whichever emits last decides what is
        // shown.
        statusViewModel.secondCount
                .observeOn(lifecycleProvider!!)
                .subscribe { selectModeToggle(it) }
                .addTo(viewDisposables)

        statusViewModel.state
                .observeOn(lifecycleProvider!!)
                .subscribe { selectModeToggle(it) }
                .addTo(viewDisposables)

        // A mode saved for a signed-in user takes effect after the device restarts.
        statusViewModel.started
                .observeOn(lifecycleProvider!!)
                .subscribe { statusViewModel.onFinishClick() }
                .addTo(viewDisposables)

        // After a reboot the device answers again with its serial number and version.
        statusViewModel.completed
                .observeOn(lifecycleProvider!!)
                .subscribe { statusViewModel.onResetClick() }
                .addTo(viewDisposables)
    }

    override fun onStart() {
        super.onStart()
        updateManager!!.addListener(hwListener)
        // Runs on every start, so the serial number and version are requested again each time the
        // screen becomes visible. This is the same call the completed stream makes after a reboot.
        statusViewModel.onResetClick()
    }

    override fun onStop() {
        // Unregisters before super.onStop, so no firmware callback reaches the fragment once it is
        // stopped.
        updateManager!!.removeListener(hwListener)
        super.onStop()
    }

    private fun showAttributes(details: SettingsViewModel.HwAttributesDetails) {
        binding?.serialText?.text = details.serialNumber.serialModel
        // For example, major 2, minor 10 and patch 3 give "2.10.3".
        binding?.versionText?.text = with(details.version) { "$major.$minor.$patch" }
    }

    private fun selectModeToggle(mode: Int) {
        // Only mode 1 switches the toggle on (BLE). 0 and any other value show classic.
        binding?.modeToggle?.applyToggleState(mode == 1)
    }

    /**
     * With no context (detached fragment), nothing is shown and the result is null.
     */
    private fun showToastMessage(resId: Int) = context?.let { safeContext ->
        Toast.makeText(safeContext, resId, Toast.LENGTH_LONG).show()
    }

    private fun showFwUpdate(fwDetails: HwStatsMonitor.HwFwDetails) {
        // A firmware callback that arrives while the view is inactive is dropped and not queued.
        if (isViewActive()) {
            with(fwDetails.fwVersion) {
                DeviceFwUpdateAvailableDialogLauncher.show(childFragmentManager, "$major.$minor.$patch")
            }
        }
    }

    /**
     * Switching on calls onStopClick; switching off calls onStartClick.
     */
    private class ModeToggleListener(parent: DeviceFragment) : ToggleListener(parent) {
        // On is BLE (mode 1), off is classic (mode 0).
        override fun onSwitchedOn() {
            (parentRef.get() as? DeviceFragment)?.statusViewModel?.onStopClick()
        }

        override fun onSwitchedOff() {
            (parentRef.get() as? DeviceFragment)?.statusViewModel?.onStartClick()
        }
    }

    private class FwUpdateListener(parent: DeviceFragment) : HwStatsMonitor.HwListener() {
        /**
         * Weak, so the registered listener does not keep the fragment alive. Once the fragment is
         * collected, callbacks do nothing.
         */
        private val parentRef = WeakReference(parent)

        /**
         * Mandatory and optional updates open the same dialog, and rawKey is not used.
         */
        override fun onMandatoryFwUpdateAvailable(rawKey: String, fwDetails: HwStatsMonitor.HwFwDetails) {
            parentRef.get()?.showFwUpdate(fwDetails)
        }

        override fun onOptionalFwUpdateAvailable(rawKey: String, fwDetails: HwStatsMonitor.HwFwDetails) {
            parentRef.get()?.showFwUpdate(fwDetails)
        }
    }

    /**
     * action and messageRes return the same text.
     */
    override val action get() = "SettingsDeviceFragment"

    override val messageRes get() = "SettingsDeviceFragment"
}

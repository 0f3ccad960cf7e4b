/*
 * Shows the device-not-detected warning dialog as a new fragment under a fixed tag on each call.
 */
package unnamed

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.measurement.dialogs.DeviceNotDetectedWarningDialogFragment

object DeviceNotDetectedWarningDialogShower {

    fun showDeviceNotDetectedWarning(fragmentManager: FragmentManager): DialogFragment {
        val fragment = DeviceNotDetectedWarningDialogFragment.newInstance()
        fragment.show(fragmentManager, "device_not_detected_warning_dialog_tag")
        // The shown fragment is returned so the caller keeps a reference to the exact dialog it
        // just added.
        return fragment
    }
}

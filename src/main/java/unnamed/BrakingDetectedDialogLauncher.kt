/*
 * Shows a new braking-detected warning dialog on the given FragmentManager under a fixed tag, by
 * which it can be looked up.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.measurement.dialogs.BrakingDetectedWarningDialogFragment

object BrakingDetectedDialogLauncher {
    fun show(fragmentManager: FragmentManager) =
            BrakingDetectedWarningDialogFragment.newInstance()
                    .show(fragmentManager, "braking_detected_warning_dialog_tag")
}

/*
 * Creates a self-calibration consecutive-failure dialog and shows it on the given FragmentManager
 * under a fixed tag, by which it can be found.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.esp32.dialogs.SelfCalibrationConsecutiveFailureDialogFragment

object SelfCalibrationConsecutiveFailureDialogLauncher {
    fun show(fragmentManager: FragmentManager) =
            SelfCalibrationConsecutiveFailureDialogFragment.create().show(fragmentManager, "self_calibration_consecutive_failure_dialog_tag")
}

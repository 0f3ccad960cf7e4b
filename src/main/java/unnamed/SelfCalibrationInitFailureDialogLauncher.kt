/*
 * Creates a self-calibration init-failure dialog and shows it on the given FragmentManager under a
 * fixed tag, by which it can be found.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.esp32.dialogs.SelfCalibrationInitFailureDialogFragment

object SelfCalibrationInitFailureDialogLauncher {
    fun show(fragmentManager: FragmentManager) =
            SelfCalibrationInitFailureDialogFragment.create().show(fragmentManager, "self_calibration_init_failure_dialog_tag")
}

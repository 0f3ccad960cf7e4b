/*
 * Creates the consecutive self-calibration dialog and passes it to showSafely on the given
 * fragment manager under a fixed tag.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.esp32.dialogs.ConsecutiveSelfCalibrationDialogFragment

object ConsecutiveSelfCalibrationDialogs {
    fun show(fragmentManager: FragmentManager) {
        ConsecutiveSelfCalibrationDialogFragment.create()
                .showSafely(fragmentManager, "consecutive_self_calibration_dialog_tag")
    }
}

/*
 * Creates the init self-calibration dialog and hands it to showSafely with a fixed fragment tag.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.esp32.dialogs.InitSelfCalibrationDialogFragment

object InitSelfCalibrationDialogs {
    fun show(fragmentManager: FragmentManager) {
        InitSelfCalibrationDialogFragment.create()
                .showSafely(fragmentManager, "init_self_calibration_dialog_tag")
    }
}

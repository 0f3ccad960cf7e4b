/*
 * Shows the speed-change warning dialog under a fixed tag. It passes, in order, a fixed icon
 * drawable, a description string, the caller's maxSpeed and an OK label string.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.measurement.dialogs.SpeedChangeWarningDialogFragment

object SpeedChangeWarningDialogLauncher {
    fun show(fragmentManager: FragmentManager, maxSpeed: Int) =
            SpeedChangeWarningDialogFragment
                .newInstance(R.drawable.ic_measurement_dialog_max_speed, R.string.in_measurement_slow_down_dialog_description, maxSpeed, R.string.general_ok)
                .show(fragmentManager, "speed_change_warning_dialog_tag")
}

/*
 * Opens the rpm dialog for value, bounded by the measurement engine-speed starting-point min and
 * max integer resources.
 */
package unnamed

import pl.zalroto.dynoroad.R

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.settings.dialogs.RpmDialogFragment

object RpmDialogAltLauncher {

    /**
     * Reuses rpm_dialog_tag and the first two arguments of RpmDialogLauncher; only the value
     * limits differ.
     */
    fun show(fragmentManager: FragmentManager, value: Int) {
        // The limits go in as R.integer ids rather than numbers, and value is passed without being
        // checked against them.
        RpmDialogFragment.newInstance(
                2769,
                R.string.core_setting_rpmLabel,
                value,
                RpmDialogFragment.ValueLimits.StaticLimits(
                        R.integer.measurement_engine_speed_starting_point_min,
                        R.integer.measurement_engine_speed_starting_point_max
                )
        )
                .show(fragmentManager, "rpm_dialog_tag")
    }
}

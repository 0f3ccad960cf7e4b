package unnamed

import pl.zalroto.dynoroad.R

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.settings.dialogs.RpmDialogFragment

object RpmDialogLauncher {

    /**
     * Matches RpmDialogAltLauncher except for the value limits. Both use rpm_dialog_tag,
     * so a tag lookup can match either.
     */
    fun show(fragmentManager: FragmentManager, value: Int) {
        RpmDialogFragment.newInstance(
                2769,
                R.string.core_setting_rpmLabel,
                value,
                RpmDialogFragment.ValueLimits.StaticLimits(
                        R.integer.calibration_engine_speed_starting_point_min,
                        R.integer.calibration_engine_speed_starting_point_max
                )
        )
                .show(fragmentManager, "rpm_dialog_tag")
    }
}

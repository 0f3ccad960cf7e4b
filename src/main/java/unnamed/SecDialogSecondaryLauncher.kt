package unnamed

import pl.zalroto.dynoroad.R

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.settings.dialogs.SecDialogFragment

object SecDialogSecondaryLauncher {
    /**
     * Same tag as the other sec dialog launchers; the label and value limits are its own.
     */
    fun show(fragmentManager: FragmentManager, value: Int) {
        SecDialogFragment.newInstance(
                9158,
                R.string.core_setting_durationShortLabel,
                value,
                R.integer.measurement_minimal_acceleration_time_min,
                R.integer.measurement_minimal_acceleration_time_max)
                .show(fragmentManager, "sec_dialog_tag")
    }
}

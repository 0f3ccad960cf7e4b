package unnamed

import pl.zalroto.dynoroad.R

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.settings.dialogs.SecDialogFragment

object SecDialogTertiaryLauncher {
    /**
     * Shares sec_dialog_tag with the other sec launchers; the label and value limits are
     * specific to it.
     */
    fun show(fragmentManager: FragmentManager, value: Int) {
        SecDialogFragment.newInstance(
                49343984,
                R.string.core_setting_durationTertiaryLabel,
                value,
                R.integer.measurement_minimal_acceleration_time_min,
                R.integer.measurement_minimal_acceleration_time_max)
                .show(fragmentManager, "sec_dialog_tag")
    }
}

package unnamed

import pl.zalroto.dynoroad.R

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.settings.dialogs.SecDialogFragment

object SecDialogTertiaryLauncher {
    /**
     * Shares sec_dialog_tag with the other sec launchers; the label, layout and picker id are
     * specific to it.
     */
    fun show(fragmentManager: FragmentManager, value: Int) {
        SecDialogFragment.newInstance(
                49343984,
                R.string.core_setting_durationTertiaryLabel,
                value,
                R.layout.duration_settings_seconds_dialog_tertiary,
                R.id.durationPickerTertiary)
                .show(fragmentManager, "sec_dialog_tag")
    }
}

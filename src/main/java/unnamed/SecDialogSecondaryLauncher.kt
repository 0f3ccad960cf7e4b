package unnamed

import pl.zalroto.dynoroad.R

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.settings.dialogs.SecDialogFragment

object SecDialogSecondaryLauncher {
    /**
     * Same tag as the other sec dialog launchers; the label, layout and picker id are its own.
     */
    fun show(fragmentManager: FragmentManager, value: Int) {
        SecDialogFragment.newInstance(
                9158,
                R.string.core_setting_durationShortLabel,
                value,
                R.layout.duration_settings_seconds_dialog_alt,
                R.id.durationPickerAlt)
                .show(fragmentManager, "sec_dialog_tag")
    }
}

package unnamed

import pl.zalroto.dynoroad.R

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.settings.dialogs.RpmDialogFragment

object RpmDialogAltLauncher {

    /**
     * Reuses rpm_dialog_tag and the first two arguments of RpmDialogLauncher; only the layout and
     * picker view id differ.
     */
    fun show(fragmentManager: FragmentManager, value: Int) {
        RpmDialogFragment.newInstance(
                2769,
                R.string.core_setting_rpmLabel,
                value,
                RpmDialogFragment.ValueLimits.StaticLimits(
                        R.layout.core_settings_rpm_dialog_alt,
                        R.id.rpmPickerAlt
                )
        )
                .show(fragmentManager, "rpm_dialog_tag")
    }
}

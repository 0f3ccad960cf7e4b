/*
 * Opens SecDialogFragment for value with the duration label and the calibration duration min and
 * max resource ids, under the shared sec_dialog_tag.
 */
package unnamed

import pl.zalroto.dynoroad.R

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.settings.dialogs.SecDialogFragment

object SecDialogLauncher {
    fun show(fragmentManager: FragmentManager, value: Int) {
        SecDialogFragment.newInstance(
                917,
                R.string.core_setting_durationLabel,
                value,
                R.integer.calibration_duration_min,
                R.integer.calibration_duration_max)
                .show(fragmentManager, "sec_dialog_tag")
    }
}

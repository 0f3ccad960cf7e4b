/*
 * Opens the curve colour picker for the power or the torque curve, with its current and custom
 * colours. Both methods share one tag, so a tag lookup cannot tell which curve the dialog serves.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.settings.dialogs.LineCurveColorPickerDialogFragment

object LineCurveColorPickerDialogLauncher {
    fun showPower(fragmentManager: FragmentManager, color: Int, customColor: Int) {
        LineCurveColorPickerDialogFragment.newPowerInstance(color, customColor)
                .show(fragmentManager, "curve_color_picker_dialog_tag")
    }

    fun showTorque(fragmentManager: FragmentManager, color: Int,
            customColor: Int) {
        LineCurveColorPickerDialogFragment.newTorqueInstance(color, customColor)
                .show(fragmentManager, "curve_color_picker_dialog_tag")
    }
}

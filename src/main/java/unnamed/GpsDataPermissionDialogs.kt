/*
 * Shows a new GpsDataPermissionDialogFragment on the given fragment manager under a fixed tag.
 */
package unnamed

import androidx.fragment.app.FragmentManager

import pl.zalroto.dynoroad.view.dialogs.GpsDataPermissionDialogFragment

object GpsDataPermissionDialogs {

    fun show(fragmentManager: FragmentManager) {
        GpsDataPermissionDialogFragment.newInstance().show(fragmentManager, TAG)
    }

    private val TAG = "gps_data_usage_dialog_tag"

}

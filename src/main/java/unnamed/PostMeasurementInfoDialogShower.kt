/*
 * Shows the post-measurement info dialog as a new fragment under a fixed tag on each call.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.measurement.dialogs.PostMeasurementInfoDialogFragment

object PostMeasurementInfoDialogShower {

    fun showPostMeasurementInfo(fragmentManager: FragmentManager) {
        PostMeasurementInfoDialogFragment.newInstance()
            .show(fragmentManager, "post_measurement_info_dialog_tag")
    }
}

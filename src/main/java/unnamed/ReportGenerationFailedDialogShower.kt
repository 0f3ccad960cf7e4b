/*
 * Shows the report-generation-failed dialog as a new fragment under a fixed tag on each call.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.measurement.dialogs.ReportGenerationFailedDialogFragment

object ReportGenerationFailedDialogShower {

    fun showReportGenerationFailed(fragmentManager: FragmentManager) {
        ReportGenerationFailedDialogFragment.newInstance()
            .show(fragmentManager, "report_generation_failed_dialog_tag")
    }
}

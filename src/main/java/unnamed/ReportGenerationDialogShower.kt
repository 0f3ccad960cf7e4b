/*
 * Shows the report generation dialog built by either newInstance or newPdfInstance. Both get the
 * measurement ids, index and flag unchanged, and both are added through one helper.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.measurement.dialogs.ReportGenerationDialogFragment

object ReportGenerationDialogShower {

    fun showReportGeneration(fragmentManager: FragmentManager, measurementIds: IntArray, index: Int, flag: Boolean) {
        showFragment(fragmentManager, ReportGenerationDialogFragment.newInstance(measurementIds, index, flag))
    }

    fun showReportGenerationAlt(fragmentManager: FragmentManager, measurementIds: IntArray, index: Int, flag: Boolean) {
        showFragment(fragmentManager, ReportGenerationDialogFragment.newPdfInstance(measurementIds, index, flag))
    }

    /**
     * Both forms share this tag, so a lookup by tag finds whichever one is showing.
     */
    private fun showFragment(fragmentManager: FragmentManager, fragment: ReportGenerationDialogFragment) {
        fragment.show(fragmentManager, "report_generation_dialog_tag")
    }

}

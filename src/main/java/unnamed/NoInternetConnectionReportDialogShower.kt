/*
 * Shows the dialog warning that a report cannot be generated without an internet connection, as a
 * new fragment under a fixed tag.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.measurement.dialogs.NoInternetConnectionToGenerateReportDialogFragment

object NoInternetConnectionReportDialogShower {

    fun showNoInternetConnectionWarning(fragmentManager: FragmentManager) {
        NoInternetConnectionToGenerateReportDialogFragment.newInstance()
            .show(fragmentManager, "no_internet_connection_to_generate_report_dialog_tag")
    }
}

/*
 * Opens the warning dialog built for one performance result, handing showSafely the given fragment
 * manager and a fixed tag string.
 */
package pl.zalroto.dynoroad.analysis

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.analysis.dialogs.DeletePerformanceWarningDialogFragment
import unnamed.PerformanceResultModel

object DeleteDialogs {
    fun show(fragmentManager: FragmentManager, performanceResult: PerformanceResultModel) {
        DeletePerformanceWarningDialogFragment.create(performanceResult)
                .showSafely(fragmentManager, "delete_performance_warning_dialog_tag")
    }
}

/*
 * Hides the pager and summary panel and shows the empty state, then opens the out-of-memory dialog
 * through the child fragment manager.
 */
package pl.zalroto.dynoroad.measurement

import android.view.View
import unnamed.OutOfMemoryDialogs
import kotlin.jvm.internal.Lambda

internal class ShowContentHideLoadingAction(
    private val fragment: CalibrationMeasurementFragment
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() = hideLoadingAndShowContent()

    private fun hideLoadingAndShowContent() {
        fragment.bindings?.viewPager?.visibility = View.GONE
        fragment.bindings?.emptyState?.rootLayout?.visibility = View.VISIBLE
        fragment.bindings?.summaryPanel?.rootLayout?.visibility = View.GONE
        
        // Without a context the views still change, but no dialog is shown.
        if (fragment.context != null) {
            OutOfMemoryDialogs.show(fragment.childFragmentManager)
        }
    }
}

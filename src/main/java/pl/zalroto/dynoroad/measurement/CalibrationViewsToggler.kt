/*
 * Callback that hides the view pager and summary panel and shows the empty state. Each step is
 * skipped without error when the fragment has no bindings.
 */
package pl.zalroto.dynoroad.measurement

import android.view.View

internal class CalibrationViewsToggler(private val fragment: CalibrationMeasurementFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.bindings?.viewPager?.visibility = View.GONE
            fragment.bindings?.emptyState?.rootLayout?.visibility = View.VISIBLE
            fragment.bindings?.summaryPanel?.rootLayout?.visibility = View.GONE
    }
}

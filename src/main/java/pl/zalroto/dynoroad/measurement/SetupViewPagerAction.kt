/*
 * Switches the fragment into its pager view. It registers the speed listener, then attaches and
 * shows the pager and summary panel while hiding the empty state.
 */
package pl.zalroto.dynoroad.measurement

import android.view.View
import unnamed.MeasurementPagerAdapter
import kotlin.jvm.internal.Lambda

internal class SetupViewPagerAction(
    private val fragment: CalibrationMeasurementFragment
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() = setupViewPager()

    private fun setupViewPager() {
        // The listener is set before the null-safe binding steps, so it is registered even when
        // bindings is null and nothing else changes.
        fragment.setSpeedometerRpmListener(MeasurementSpeedometerRpmFunction(fragment))
        
        fragment.bindings?.viewPager?.adapter = MeasurementPagerAdapter(fragment.childFragmentManager)
        // Starts on the first page, index 0, each time the adapter is replaced.
        fragment.bindings?.viewPager?.currentItem = 0
        fragment.bindings?.viewPager?.visibility = View.VISIBLE
        
        fragment.bindings?.emptyState?.rootLayout?.visibility = View.GONE
        fragment.bindings?.summaryPanel?.rootLayout?.visibility = View.VISIBLE
    }
}

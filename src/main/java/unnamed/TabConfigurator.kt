package unnamed

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import pl.zalroto.dynoroad.R

/**
 * Titles the result tabs in page order of MeasurementsPagerAdapter: measurements, then
 * performances.
 */
class TabConfigurator : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(if (position == 0) R.string.measurements else R.string.performance)
    }
}

/*
 * Supplies three fixed pages: a left and a right performance card built from the same
 * TrackSegmentSource, with a start card between them. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
 * only the visible page reaches the resumed state.
 */
package unnamed

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import unnamed.Announceable as TrackSegmentSource
import pl.zalroto.dynoroad.performance.PerformanceCardLeftFragment
import pl.zalroto.dynoroad.performance.PerformanceCardRightFragment
import pl.zalroto.dynoroad.view.StartCardMiddleFragment

class PerformancePagerAdapter(
    fragmentManager: FragmentManager,
    private val mPerformanceSchema: TrackSegmentSource
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return 3
    }

    override fun saveState(): Parcelable? {
        return null
    }

    /**
     * Any position other than 0 or 1 yields the right card; because getCount returns 3, only
     * position 2 reaches that branch.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> PerformanceCardLeftFragment.newInstance(mPerformanceSchema)
        1 -> StartCardMiddleFragment.newInstance()
        else -> PerformanceCardRightFragment.newInstance(mPerformanceSchema)
    }
}

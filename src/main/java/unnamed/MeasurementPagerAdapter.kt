/*
 * Feeds a four-page measurement pager. Position 0 is the left card, 1 is the start middle card, 2
 * is the second middle measurement card, and 3 or above is the right card. Pages are created anew
 * on request, and only the current one is resumed.
 */
package unnamed

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import pl.zalroto.dynoroad.measurement.MeasurementCardLeftFragment
import pl.zalroto.dynoroad.measurement.MeasurementCardMiddleFragment2
import pl.zalroto.dynoroad.measurement.MeasurementCardRightFragment
import pl.zalroto.dynoroad.view.StartCardMiddleFragment

class MeasurementPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> MeasurementCardLeftFragment.create()
        1 -> StartCardMiddleFragment.newInstance()
        2 -> MeasurementCardMiddleFragment2.create()
        else -> MeasurementCardRightFragment.create()
    }

    /**
     * A null result keeps the adapter from saving per-page fragment states.
     */
    override fun saveState(): Parcelable? = null

    /**
     * This count must match the cases in getItem. Any position beyond 2 falls through to the right
     * card.
     */
    override fun getCount(): Int = 4
}

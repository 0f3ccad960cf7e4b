/*
 * Supplies a two-page pager with newly created calibration card fragments. Page 0 is the left card
 * and any other position is the right card. Only the current page is resumed.
 */
package unnamed

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import pl.zalroto.dynoroad.measurement.CalibrationCardLeftFragment
import pl.zalroto.dynoroad.measurement.CalibrationCardRightFragment

class CalibrationCardsPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> CalibrationCardLeftFragment.create()
        else -> CalibrationCardRightFragment.create()
    }

    /**
     * Returning null keeps the adapter from writing per-page fragment states into the pager's
     * saved state.
     */
    override fun saveState(): Parcelable? = null

    override fun getCount(): Int = 2
}

/*
 * Feeds a two-page calibration pager. Position 0 builds the calibration type selection fragment,
 * and every other position builds the manual calibration data fragment. Each is created anew on
 * request.
 */
package unnamed

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import pl.zalroto.dynoroad.measurement.PrepareManualCalibrationDataFragment
import pl.zalroto.dynoroad.measurement.SelectCalibrationTypeFragment

class CalibrationPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> SelectCalibrationTypeFragment.newInstance()
        else -> PrepareManualCalibrationDataFragment.newInstance()
    }

    /**
     * A null result means this adapter saves no per-page fragment states for the pager.
     */
    override fun saveState(): Parcelable? = null

    override fun getCount(): Int = 2
}

package unnamed

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.lang.ref.WeakReference
import pl.zalroto.dynoroad.analysis.MeasurementsFragment
import pl.zalroto.dynoroad.analysis.PerformancesFragment

/**
 * The two result pages of one car: its measurements (page 0) and its performances (page 1). Each
 * page fragment is remembered weakly by position once created.
 */
class MeasurementsPagerAdapter(fragment: Fragment, private val carModel: CarModel?) : FragmentStateAdapter(fragment) {
    private val fragmentRefs = HashMap<Int, WeakReference<Fragment>>()

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        val page: Fragment = if (position == 0) {
            MeasurementsFragment.newInstance(carModel)
        } else {
            PerformancesFragment.newInstance(carModel)
        }
        fragmentRefs[position] = WeakReference(page)
        return page
    }

    fun getFragmentRef(position: Int): WeakReference<Fragment>? = fragmentRefs[position]
}

/*
 * Gives get and set access to the fragment's quarter-mile card global layout listener field. Both
 * calls act directly on the fragment's field, so nothing is stored here, and passing null stores
 * null.
 */
package pl.zalroto.dynoroad.performance

import android.view.ViewTreeObserver

internal class PerformanceFragmentQuarterMileCardListenerProperty(
    private val fragment: PerformanceFragment,
) {
    fun setQuarterMileCardOnGlobalLayoutListener(value: ViewTreeObserver.OnGlobalLayoutListener?) {
        fragment.mQuarterMileCardOnGlobalLayoutListener = value
    }

    fun getQuarterMileCardOnGlobalLayoutListener(): ViewTreeObserver.OnGlobalLayoutListener? {
        return fragment.mQuarterMileCardOnGlobalLayoutListener
    }
}

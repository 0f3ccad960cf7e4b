/*
 * Gives get and set access to the fragment's zero-to-sixty card global layout listener field. Both
 * calls act directly on the fragment's field, so nothing is stored here, and passing null stores
 * null.
 */
package pl.zalroto.dynoroad.performance

import android.view.ViewTreeObserver

internal class PerformanceFragmentZeroToSixtyCardListenerProperty(
    private val fragment: PerformanceFragment,
) {
    fun setZeroToSixtyKmhCardOnGlobalLayoutListener(value: ViewTreeObserver.OnGlobalLayoutListener?) {
        fragment.mZeroToSixtyKmhCardOnGlobalLayoutListener = value
    }

    fun getZeroToSixtyKmhCardOnGlobalLayoutListener(): ViewTreeObserver.OnGlobalLayoutListener? {
        return fragment.mZeroToSixtyKmhCardOnGlobalLayoutListener
    }
}

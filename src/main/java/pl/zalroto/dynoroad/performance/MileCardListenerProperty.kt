/*
 * Exposes the fragment's mile card layout listener as a read-write property; each read and write
 * goes directly to the fragment.
 */
package pl.zalroto.dynoroad.performance

import android.view.ViewTreeObserver

class MileCardListenerProperty(private val fragment: PerformanceFragment) {
    var mMileCardOnGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
        get() = fragment::mMileCardOnGlobalLayoutListener.get()
        set(value) {
            fragment::mMileCardOnGlobalLayoutListener.set(value)
        }
}

/*
 * Exposes the fragment's half-mile card layout listener as a read-write property; each read and
 * write goes directly to the fragment.
 */
package pl.zalroto.dynoroad.performance

import android.view.ViewTreeObserver

class HalfMileCardListenerProperty(private val fragment: PerformanceFragment) {
    var mHalfMileCardOnGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
        get() = fragment::mHalfMileCardOnGlobalLayoutListener.get()
        set(value) {
            fragment::mHalfMileCardOnGlobalLayoutListener.set(value)
        }
}

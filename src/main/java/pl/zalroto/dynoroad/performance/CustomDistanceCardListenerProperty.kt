/*
 * Exposes the fragment's custom-distance card layout listener as a read-write property; every get
 * and set goes straight to the fragment's property, nothing is cached here.
 */
package pl.zalroto.dynoroad.performance

import android.view.ViewTreeObserver

class CustomDistanceCardListenerProperty(private val fragment: PerformanceFragment) {
    var mCustomDistanceCardOnGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
        get() = fragment::mCustomDistanceCardOnGlobalLayoutListener.get()
        set(value) {
            fragment::mCustomDistanceCardOnGlobalLayoutListener.set(value)
        }
}

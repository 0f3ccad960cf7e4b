/*
 * Both classes here wrap the same fragment field, zaCardListener, storing nothing themselves, so a
 * listener set through either one is seen by the other and by the fragment; null passes through
 * unchanged.
 */
package pl.zalroto.dynoroad.analysis

import android.view.ViewTreeObserver

class SearchOptionZaListenerProperty(private val fragment: AnalysisFragment) {

    var zaCardListener: ViewTreeObserver.OnGlobalLayoutListener?
        get() = fragment.zaCardListener
        set(value) {
            fragment.zaCardListener = value
        }
}

class SearchOptionZAListenerProperty(
    private val fragment: AnalysisFragment
) {
    var value: ViewTreeObserver.OnGlobalLayoutListener?
        get() = fragment.zaCardListener
        set(listener) {
            fragment.zaCardListener = listener
        }
}

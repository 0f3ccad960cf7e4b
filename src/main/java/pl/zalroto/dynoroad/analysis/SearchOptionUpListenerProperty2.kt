/*
 * Reading or writing value goes directly to the fragment's upCardListener, so this object holds no
 * listener itself.
 */
package pl.zalroto.dynoroad.analysis

import android.view.ViewTreeObserver

class SearchOptionUpListenerProperty2(
    private val fragment: AnalysisFragment
) {
    var value: ViewTreeObserver.OnGlobalLayoutListener?
        get() = fragment.upCardListener
        set(listener) {
            fragment.upCardListener = listener
        }
}

/*
 * Reading or writing value goes directly to the fragment's azCardListener, so this object holds no
 * listener itself.
 */
package pl.zalroto.dynoroad.analysis

import android.view.ViewTreeObserver

class SearchOptionAZListenerProperty(
    private val fragment: AnalysisFragment
) {
    var value: ViewTreeObserver.OnGlobalLayoutListener?
        get() = fragment.azCardListener
        set(listener) {
            fragment.azCardListener = listener
        }
}

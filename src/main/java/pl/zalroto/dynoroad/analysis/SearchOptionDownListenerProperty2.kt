/*
 * Reading or writing value goes directly to the fragment's downCardListener, so this object holds
 * no listener of its own.
 */
package pl.zalroto.dynoroad.analysis

import android.view.ViewTreeObserver

class SearchOptionDownListenerProperty2(
    private val fragment: AnalysisFragment
) {
    var value: ViewTreeObserver.OnGlobalLayoutListener?
        get() = fragment.downCardListener
        set(listener) {
            fragment.downCardListener = listener
        }
}

package pl.zalroto.dynoroad.analysis

import android.view.ViewTreeObserver

class SearchOptionZaListenerProperty(private val fragment: AnalysisFragment) {

    /**
     * Reads and writes the fragment's field directly, so both always see the same listener.
     */
    var zaCardListener: ViewTreeObserver.OnGlobalLayoutListener?
        get() = fragment.mSearchOptionZAOnGlobalLayoutListener
        set(value) {
            fragment.mSearchOptionZAOnGlobalLayoutListener = value
        }
}

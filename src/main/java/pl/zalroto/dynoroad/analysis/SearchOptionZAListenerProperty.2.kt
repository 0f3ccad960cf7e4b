package pl.zalroto.dynoroad.analysis

import android.view.ViewTreeObserver

class SearchOptionZAListenerProperty(
    private val fragment: AnalysisFragment
) {
    /**
     * Reads and writes the fragment's ZA listener field directly on every access.
     */
    var value: ViewTreeObserver.OnGlobalLayoutListener?
        get() = fragment.mSearchOptionZAOnGlobalLayoutListener
        set(listener) {
            fragment.mSearchOptionZAOnGlobalLayoutListener = listener
        }
}

/*
 * Exposes the fragment's upCardListener as a property; reads and writes go straight to the
 * fragment field, and null is passed through.
 */
package pl.zalroto.dynoroad.analysis

import android.view.ViewTreeObserver

class SearchOptionUpListenerProperty(private val fragment: AnalysisFragment) {

    var upCardListener: ViewTreeObserver.OnGlobalLayoutListener?
        get() = fragment.upCardListener
        set(value) {
            fragment.upCardListener = value
        }
}

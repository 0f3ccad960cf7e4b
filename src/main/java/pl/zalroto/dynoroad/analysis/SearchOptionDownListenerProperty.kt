/*
 * Exposes the fragment's downCardListener as a property; reads and writes go straight to the
 * fragment field, and null is passed through.
 */
package pl.zalroto.dynoroad.analysis

import android.view.ViewTreeObserver

class SearchOptionDownListenerProperty(private val fragment: AnalysisFragment) {

    var downCardListener: ViewTreeObserver.OnGlobalLayoutListener?
        get() = fragment.downCardListener
        set(value) {
            fragment.downCardListener = value
        }
}

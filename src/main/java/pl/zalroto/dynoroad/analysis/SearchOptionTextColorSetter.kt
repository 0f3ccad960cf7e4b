/*
 * Sets each received color int as the wrapped text view's text color.
 */
package pl.zalroto.dynoroad.analysis

import android.widget.TextView

internal class SearchOptionTextColorSetter(private val textView: TextView) : (Int) -> Unit {

    override fun invoke(color: Int) {
        textView.setTextColor(color)
    }
}

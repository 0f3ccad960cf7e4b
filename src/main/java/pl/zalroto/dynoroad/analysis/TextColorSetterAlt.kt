/*
 * An Int callback that sets the given color as the held TextView's text color.
 */
package pl.zalroto.dynoroad.analysis

import android.widget.TextView

class TextColorSetterAlt(
    private val textView: TextView
) : (Int) -> Unit {
    override fun invoke(color: Int) {
        textView.setTextColor(color)
    }
}

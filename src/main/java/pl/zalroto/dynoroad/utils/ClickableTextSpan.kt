/*
 * Makes a span of text run a given lambda when tapped, and draws it without the default underline.
 */
package pl.zalroto.dynoroad.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ClickableTextSpan(
    private val mOnClickListener: () -> Unit
) : ClickableSpan() {

    override fun onClick(widget: View) {
        mOnClickListener.invoke()
    }

    override fun updateDrawState(drawStatePaint: TextPaint) {
        drawStatePaint.isUnderlineText = false
    }
}

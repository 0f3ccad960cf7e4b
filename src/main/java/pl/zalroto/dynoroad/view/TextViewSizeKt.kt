/*
 * Gives several TextViews one shared size: each view auto-sizes between the bounds in 1dp steps,
 * then all are fixed at the smallest resulting size.
 */
package pl.zalroto.dynoroad.view

import android.util.TypedValue
import android.widget.TextView
import androidx.core.widget.TextViewCompat

fun applyUniformTextSize(minTextSize: Int, maxTextSize: Int, vararg textViews: TextView) {
    textViews.forEach { textView ->
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                textView,
                minTextSize,
                maxTextSize,
                1,
                TypedValue.COMPLEX_UNIT_DIP)
    }

    // For example, views at 42px and 36px all end at 36px; an empty list of views throws here.
    val minWidth: Float = textViews.minOf { it.textSize }

    textViews.forEach {
        TextViewCompat.setAutoSizeTextTypeWithDefaults(it, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
        it.setTextSize(TypedValue.COMPLEX_UNIT_PX, minWidth)
    }
}

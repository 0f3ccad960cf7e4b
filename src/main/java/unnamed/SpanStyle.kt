package unnamed

import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.MetricAffectingSpan

/** The authorization time-out dialog calls the same style by this name. */
typealias SpanFormat = SpanStyle

/**
 * The look of one piece of text appended through [SpannableBuilder]: an optional text colour and
 * an optional typeface (the fonts come from res/font, loaded by the callers). Unset parts keep
 * the look of the TextView the text ends up in. Each setter returns the same style, so calls chain.
 */
class SpanStyle {

    private var textColor: Int? = null
    private var textTypeface: Typeface? = null

    /** Further spans (a click action, …) laid over the same piece of text. */
    val spans: MutableList<Any> = mutableListOf()

    fun color(color: Int): SpanStyle {
        textColor = color
        return this
    }

    fun typeface(typeface: Typeface?): SpanStyle {
        textTypeface = typeface
        return this
    }

    // The callers name the two setters in several ways; all of them set the same two values.
    fun setTextColor(color: Int): SpanStyle = color(color)

    fun withColor(color: Int): SpanStyle = color(color)

    fun setColor(color: Int): SpanStyle = color(color)

    fun font(typeface: Typeface?): SpanStyle = typeface(typeface)

    fun setTypeface(typeface: Typeface?): SpanStyle = typeface(typeface)

    fun withTypeface(typeface: Typeface?): SpanStyle = typeface(typeface)

    fun weight(typeface: Typeface?): SpanStyle = typeface(typeface)

    /** Marks [start, end) of [text] with this style's colour and typeface. */
    fun applyTo(text: Spannable, start: Int, end: Int) {
        textColor?.let {
            text.setSpan(ForegroundColorSpan(it), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textTypeface?.let {
            text.setSpan(TypefaceSpan(it), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        spans.forEach { text.setSpan(it, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }

    /** android.text.style.TypefaceSpan(Typeface) needs API 28; the app starts at API 23. */
    private class TypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {

        override fun updateDrawState(paint: TextPaint) = apply(paint)

        override fun updateMeasureState(paint: TextPaint) = apply(paint)

        private fun apply(paint: Paint) {
            paint.typeface = typeface
        }
    }
}

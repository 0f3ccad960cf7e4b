package unnamed

import android.text.SpannableStringBuilder

/**
 * Builds one styled text out of pieces: each [append] adds a piece with its own [SpanStyle], in
 * display order, and [build] returns the text for TextView.text (or TextInputLayout.error).
 */
class SpannableBuilder {

    private val text = SpannableStringBuilder()

    fun append(string: CharSequence, spanStyle: SpanStyle): SpannableBuilder {
        val start = text.length
        text.append(string)
        spanStyle.applyTo(text, start, text.length)
        return this
    }

    /** A plain character (line break, space) between styled pieces. */
    fun append(char: Char): SpannableBuilder {
        text.append(char)
        return this
    }

    fun build(): CharSequence = text
}
